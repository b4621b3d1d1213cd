/*
 * Binds the single required checkbox of the activity_print_service_settings layout to a field.
 * inflate builds the tree and hands it to bind, which finds the checkbox under the root. If the
 * checkbox is absent, bind throws a NullPointerException naming its id; otherwise it casts the
 * root to RelativeLayout and stores both views.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class ActivityPrintServiceSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox showDialogCheckbox;

  private ActivityPrintServiceSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox showDialogCheckbox) {
    this.rootView = rootView;
    this.showDialogCheckbox = showDialogCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintServiceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params while the inflated tree stays detached. A true
   * attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ActivityPrintServiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_print_service_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintServiceSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.show_dialog_checkbox;
      CheckBox showDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showDialogCheckbox == null) {
        break missingId;
      }

      return new ActivityPrintServiceSettingsBinding((RelativeLayout) rootView, showDialogCheckbox);
    }
    // Only one lookup can fail, so this always names show_dialog_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
