/*
 * Keeps direct references to the views of one inflated layout: a ConstraintLayout root holding two
 * ImageViews and two TextViews. Either inflate overload creates the view and then calls bind,
 * while bind can also wrap a view the caller already has. bind looks up each required child and
 * either builds the binding or throws, so every field is set once in the private constructor and
 * never changes.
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

public final class DrawerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView drawerLogo;

    @NonNull
    public final ImageView drawerLogoContainer;

    @NonNull
    public final TextView settingsOrganizationName;

    @NonNull
    public final TextView settingsUserName;

    private DrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView drawerLogo, @NonNull ImageView drawerLogoContainer,
                          @NonNull TextView tvSettingsOrganizationName, @NonNull TextView tvSettingsUserName) {
        this.rootView = rootView;
        this.drawerLogo = drawerLogo;
        this.drawerLogoContainer = drawerLogoContainer;
        this.settingsOrganizationName = tvSettingsOrganizationName;
        this.settingsUserName = tvSettingsUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container and the view starts out detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attaching, so inflate returns the layout's own
        // root rather than the parent. Attaching is then done by hand, which requires a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(2131558482, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // nested checks fall through with id naming the first missing view. For example, if the
        // logo is found but the container is not, the message names the second ID.
        int id = 2131362069;
        ImageView drawerLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362069);
        if (drawerLogo != null) {
            id = 2131362070;
            ImageView drawerLogoContainer = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362070);
            if (drawerLogoContainer != null) {
                id = 2131362657;
                TextView binding_settingsOrganizationName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362657);
                if (binding_settingsOrganizationName != null) {
                    id = 2131362658;
                    TextView binding_settingsUserName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362658);
                    if (binding_settingsUserName != null) {
                        // The root is cast only after every child is found, so a root that is not
                        // a ConstraintLayout fails with ClassCastException rather than the
                        // missing-view error.
                        return new DrawerBinding((ConstraintLayout) rootView, drawerLogo, drawerLogoContainer, binding_settingsOrganizationName, binding_settingsUserName);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
