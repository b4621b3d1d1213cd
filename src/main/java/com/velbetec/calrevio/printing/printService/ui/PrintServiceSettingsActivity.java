/*
 * Shows a settings screen with one checkbox whose state is kept as a boolean in a private
 * SharedPreferences file. onCreate inflates the layout and sets the checkbox from the stored
 * value. It then routes each click to setShowDialog, which writes the new state.
 */
package com.velbetec.calrevio.printing.printService.ui;


import com.velbetec.calrevio.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

public class PrintServiceSettingsActivity extends Activity {
    public static final String PREFERENCES_NAME = "CCS_PRINT_SERVICE";
    public static final String SHOW_DIALOG_KEY = "SHOW_DIALOG";

    private void onCheckBoxClicked(View view) {
        setShowDialog(((CheckBox) view).isChecked());
    }

    public boolean isShowDialogEnabled() {
        // A missing key reads as false, so the box starts unchecked on first run.
        return getSharedPreferences(PREFERENCES_NAME, 0).getBoolean(SHOW_DIALOG_KEY, false);
    }

    public void setShowDialog(boolean z) {
        SharedPreferences.Editor edit = getSharedPreferences(PREFERENCES_NAME, 0).edit();
        edit.putBoolean(SHOW_DIALOG_KEY, z);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        CheckBox checkBox = (CheckBox) findViewById(R.id.showDialogCheckbox);
        checkBox.setChecked(isShowDialogEnabled());
        checkBox.setOnClickListener(view -> {
            onCheckBoxClicked(view);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The settings item is reported as handled without doing anything; other items go to the
        // superclass.
        return menuItem.getItemId() == R.id.action_settings || super.onOptionsItemSelected(menuItem);
    }
}
