/*
 * Binds a ConstraintLayout-rooted layout with two ImageViews, two TextViews and a divider View,
 * each kept as a public final field. Both inflate overloads end in bind, which looks up the five
 * children one by one and throws at the first one that is absent. A returned binding therefore
 * always has every field set.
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

public final class ManufacturerSearchItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout manufacturerSearchItemContainer;

    @NonNull
    public final ImageView chooseIcon;

    @NonNull
    public final ImageView driverFromManufacturerSelectedIcon;

    @NonNull
    public final View manufacturerDivider;

    @NonNull
    public final TextView manufacturerNameView;

    @NonNull
    public final TextView manufacturerModelView;

    private ManufacturerSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout manufacturerSearchItemContainer,
                                          @NonNull ImageView chooseIcon, @NonNull ImageView driverFromManufacturerSelectedIcon,
                                          @NonNull View manufacturerDivider, @NonNull TextView manufacturerNameView, @NonNull TextView manufacturerModelView) {
        this.rootView = rootView;
        this.manufacturerSearchItemContainer = manufacturerSearchItemContainer;
        this.chooseIcon = chooseIcon;
        this.driverFromManufacturerSelectedIcon = driverFromManufacturerSelectedIcon;
        this.manufacturerDivider = manufacturerDivider;
        this.manufacturerNameView = manufacturerNameView;
        this.manufacturerModelView = manufacturerModelView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ManufacturerSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManufacturerSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attachToRoot set to false keeps the return value as the new item's root.
        // The manual addView that follows requires parent to be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(2131558489, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManufacturerSearchItemBinding bind(@NonNull View rootView) {
        // The root is cast up front, so a root of another type fails with ClassCastException
        // before any child is looked up.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // id is reassigned before each lookup, so the nested ifs fall through carrying the ID of
        // the first missing view. With both icons and the divider present but the name view
        // absent, the exception names the fourth ID and the model view is never searched.
        int id = 2131362188;
        ImageView chooseIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362188);
        if (chooseIcon != null) {
            id = 2131362193;
            ImageView driverFromManufacturerSelectedIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362193);
            if (driverFromManufacturerSelectedIcon != null) {
                id = 2131362233;
                View manufacturerDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362233);
                if (manufacturerDivider != null) {
                    id = 2131362629;
                    // The cast to TextView means a view with this ID but of another type throws
                    // ClassCastException instead of the missing-view error.
                    TextView manufacturerNameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362629);
                    if (manufacturerNameView != null) {
                        id = 2131362630;
                        TextView manufacturerModelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362630);
                        if (manufacturerModelView != null) {
                            return new ManufacturerSearchItemBinding(root, root, chooseIcon, driverFromManufacturerSelectedIcon,
                                    manufacturerDivider, manufacturerNameView, manufacturerModelView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if rootView's resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
