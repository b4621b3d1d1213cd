/*
 * Binds the error container layout: a ConstraintLayout holding a text view used as a button, an
 * image and a message text. It can be inflated on its own or bound over an already inflated view.
 * FragmentPrinterselectionBinding binds an included copy of it through bind.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class ErrorContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a TextView even though it is used as the button; code that sets click listeners
     * works on the TextView.
     */
    @NonNull
    public final TextView errorContainerButton;

    @NonNull
    public final ImageView errorContainerImage;

    @NonNull
    public final TextView errorContainerText;

    private ErrorContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView errorContainerButton, @NonNull ImageView errorContainerImage,
            @NonNull TextView errorContainerText) {
        this.rootView = rootView;
        this.errorContainerButton = errorContainerButton;
        this.errorContainerImage = errorContainerImage;
        this.errorContainerText = errorContainerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the root is added to parent only when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.error_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorContainerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run button, image, text; the first missing one ends the block and is reported by
        // name.
        missingId: {
            id = R.id.errorContainerButton;
            TextView errorContainerButton = ViewBindings.findChildViewById(rootView, id);
            if (errorContainerButton == null) {
                break missingId;
            }

            id = R.id.errorContainerImage;
            ImageView errorContainerImage = ViewBindings.findChildViewById(rootView, id);
            if (errorContainerImage == null) {
                break missingId;
            }

            id = R.id.errorContainerText;
            TextView errorContainerText = ViewBindings.findChildViewById(rootView, id);
            if (errorContainerText == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout also runs when this is bound from an include in
            // another layout, so the included root must still be a ConstraintLayout.
            return new ErrorContainerBinding((ConstraintLayout) rootView, errorContainerButton,
                    errorContainerImage, errorContainerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
