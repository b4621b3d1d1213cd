/*
 * Binds a ConstraintLayout-rooted layout holding an ImageView, a TextView and a plain View, each
 * kept as a public final field. Both inflate overloads end in bind, which resolves the children
 * one at a time and either builds an immutable binding or throws naming the first view it could
 * not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ManufacturerItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the cast root for both parameters,
     * so it is not a separate child view.
     */
    @NonNull
    public final ConstraintLayout manufacturerItemContainer;

    @NonNull
    public final ImageView chooseManufacturerIcon;

    @NonNull
    public final TextView manufacturerName;

    @NonNull
    public final View divider;

    private ManufacturerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout manufacturerItemContainer,
                                    @NonNull ImageView chooseManufacturerIcon, @NonNull TextView manufacturerName, @NonNull View divider) {
        this.rootView = rootView;
        this.manufacturerItemContainer = manufacturerItemContainer;
        this.chooseManufacturerIcon = chooseManufacturerIcon;
        this.manufacturerName = manufacturerName;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ManufacturerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManufacturerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the item's own root. Attaching happens
        // afterwards and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(2131558488, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManufacturerItemBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // before a missing child could be reported.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // id tracks the lookup in progress. If the icon and the name are found but the divider is
        // not, the exception names the third ID.
        int id = 2131362189;
        ImageView chooseManufacturerIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362189);
        if (chooseManufacturerIcon != null) {
            id = 2131362628;
            TextView manufacturerName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362628);
            if (manufacturerName != null) {
                id = 2131362687;
                View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362687);
                if (divider != null) {
                    return new ManufacturerItemBinding(root, root, chooseManufacturerIcon, manufacturerName, divider);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
