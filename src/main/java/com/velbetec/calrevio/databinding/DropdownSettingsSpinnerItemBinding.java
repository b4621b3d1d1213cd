/*
 * Binds a spinner item layout whose root is itself a TextView. It has no children to look up, so
 * bind only null-checks the view and casts it.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbetec.calrevio.R;

public final class DropdownSettingsSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private DropdownSettingsSpinnerItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownSettingsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownSettingsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dropdown_settings_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownSettingsSpinnerItemBinding bind(@NonNull View rootView) {
        // Explicit check because there is no child lookup to fail first; a null view is reported
        // as rootView rather than failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast assumes the layout's top element is a TextView; otherwise it throws
        // ClassCastException.
        return new DropdownSettingsSpinnerItemBinding((TextView) rootView);
    }
}
