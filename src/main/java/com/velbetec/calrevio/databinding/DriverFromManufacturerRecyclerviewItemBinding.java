/*
 * Binds one row of the driver-by-manufacturer list. It inflates the row layout and holds two text
 * views, an image view and the row's ConstraintLayout. The container field is not looked up: bind
 * fills it with the root itself, so it and getRoot return the same object. Like the other
 * bindings, it fails with a NullPointerException naming the first ID it cannot find.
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

public final class DriverFromManufacturerRecyclerviewItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clDriverFromManufacturerRecyclerviewDriverName;

    /**
     * Same instance as rootView, taken from the root by a cast in bind rather than found by ID.
     */
    @NonNull
    public final ConstraintLayout clDriverFromManufacturerRecyclerviewItemContainer;

    @NonNull
    public final TextView clDriverFromManufacturerRecyclerviewModelName;

    @NonNull
    public final ImageView ivDriverFromManufacturerRecyclerviewSelected;

    private DriverFromManufacturerRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView clDriverFromManufacturerRecyclerviewDriverName,
            @NonNull ConstraintLayout clDriverFromManufacturerRecyclerviewItemContainer,
            @NonNull TextView clDriverFromManufacturerRecyclerviewModelName,
            @NonNull ImageView ivDriverFromManufacturerRecyclerviewSelected) {
        this.rootView = rootView;
        this.clDriverFromManufacturerRecyclerviewDriverName = clDriverFromManufacturerRecyclerviewDriverName;
        this.clDriverFromManufacturerRecyclerviewItemContainer = clDriverFromManufacturerRecyclerviewItemContainer;
        this.clDriverFromManufacturerRecyclerviewModelName = clDriverFromManufacturerRecyclerviewModelName;
        this.ivDriverFromManufacturerRecyclerviewSelected = ivDriverFromManufacturerRecyclerviewSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DriverFromManufacturerRecyclerviewItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent. A list row usually needs the three-argument overload with the
        // parent passed in and false, so that the parent's layout params apply without attaching
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DriverFromManufacturerRecyclerviewItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. When attachToParent is true, the root is added to
        // parent by hand, which then must be non-null.
        View root = inflater.inflate(R.layout.driver_from_manufacturer_recyclerview_item, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DriverFromManufacturerRecyclerviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Only three child lookups can fail; the container comes from the root and is never null.
        missingId: {
            id = R.id.cl_driver_from_manufacturer_recyclerview_driver_name;
            TextView clDriverFromManufacturerRecyclerviewDriverName = ViewBindings.findChildViewById(
                    rootView, id);
            if (clDriverFromManufacturerRecyclerviewDriverName == null) {
                break missingId;
            }

            // Cast of the root rather than a child lookup, so no ID is set here. A failure in a
            // later lookup therefore reports that later ID.
            ConstraintLayout clDriverFromManufacturerRecyclerviewItemContainer = (ConstraintLayout) rootView;

            id = R.id.cl_driver_from_manufacturer_recyclerview_model_name;
            TextView clDriverFromManufacturerRecyclerviewModelName = ViewBindings.findChildViewById(
                    rootView, id);
            if (clDriverFromManufacturerRecyclerviewModelName == null) {
                break missingId;
            }

            id = R.id.iv_driver_from_manufacturer_recyclerview_selected;
            ImageView ivDriverFromManufacturerRecyclerviewSelected = ViewBindings.findChildViewById(
                    rootView, id);
            if (ivDriverFromManufacturerRecyclerviewSelected == null) {
                break missingId;
            }

            return new DriverFromManufacturerRecyclerviewItemBinding(
                    (ConstraintLayout) rootView, clDriverFromManufacturerRecyclerviewDriverName,
                    clDriverFromManufacturerRecyclerviewItemContainer,
                    clDriverFromManufacturerRecyclerviewModelName,
                    ivDriverFromManufacturerRecyclerviewSelected);
        }
        // id still holds the ID whose lookup returned null, for example
        // iv_driver_from_manufacturer_recyclerview_selected if only the image is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
