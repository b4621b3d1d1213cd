/*
 * Binds the advanced print options dialog layout. It inflates the layout, looks up two buttons and
 * a resolution spinner under a LinearLayout root, and keeps them in final fields. If any of the
 * three is absent, bind throws a NullPointerException naming that ID.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velbetec.calrevio.R;

public final class AdvancedPrintOptionsDialogBinding implements ViewBinding {
    /**
     * Set by casting the view given to bind to LinearLayout; any other root type makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton checkButton;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final Spinner resolutionSpinner;

    private AdvancedPrintOptionsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton checkButton, @NonNull MaterialButton doneButton,
            @NonNull Spinner resolutionSpinner) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.doneButton = doneButton;
        this.resolutionSpinner = resolutionSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdvancedPrintOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, so the caller must set it as
        // dialog content or add it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdvancedPrintOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. It is attached by hand
        // afterwards, and only when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.advanced_print_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdvancedPrintOptionsDialogBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in the order check_button, done_button, resolution_spinner, and the first
        // null one is the ID reported after the block.
        missingId: {
            id = R.id.check_button;
            MaterialButton checkButton = ViewBindings.findChildViewById(rootView, id);
            if (checkButton == null) {
                break missingId;
            }

            id = R.id.done_button;
            MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.resolution_spinner;
            Spinner resolutionSpinner = ViewBindings.findChildViewById(rootView, id);
            if (resolutionSpinner == null) {
                break missingId;
            }

            return new AdvancedPrintOptionsDialogBinding((LinearLayout) rootView, checkButton,
                    doneButton, resolutionSpinner);
        }
        // This point is reached only through a break, so id still holds the ID of the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
