/*
 * Binds a print settings spinner item layout whose root is a single TextView. bind only rejects
 * null and casts the root, because there are no child views to find.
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

public final class FragmentPrintSettingsSpinnerItemBinding implements ViewBinding {
    /**
     * The whole item is this one TextView; getRoot returns it directly.
     */
    @NonNull
    private final TextView rootView;

    private FragmentPrintSettingsSpinnerItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrintSettingsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrintSettingsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached. The parent, if given, only supplies layout params unless
        // attachToParent asks for addView.
        View root = inflater.inflate(R.layout.fragment_print_settings_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrintSettingsSpinnerItemBinding bind(@NonNull View rootView) {
        // Guards the cast below, since no child lookup exists to fail first on a null view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentPrintSettingsSpinnerItemBinding((TextView) rootView);
    }
}
