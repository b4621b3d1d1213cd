/*
 * Binds a layout made of two included sub-layouts and exposes each as its own binding object
 * rather than as a raw view. bind finds each included root and hands it to that sub-layout's bind,
 * so the result nests an ErrorContainerBinding and an AuthViewBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MainLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ErrorContainerBinding inclErrorContainer;

    @NonNull
    public final AuthViewBinding mainLayout;

    private MainLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorContainerBinding inclErrorContainer, @NonNull AuthViewBinding mainLayout) {
        this.rootView = rootView;
        this.inclErrorContainer = inclErrorContainer;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the inflated root, not the parent. If
        // attachToParent is true, the parent must be non-null for the addView call.
        View root = inflater.inflate(2131558481, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        int id = 2131362172;
        View inclErrorContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362172);
        if (inclErrorContainer != null) {
            // The error container is bound before the main layout is looked up, so any exception
            // from its bind surfaces before a missing mainLayout could be reported.
            ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);
            id = 2131362232;
            View mainLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362232);
            if (mainLayout != null) {
                AuthViewBinding binding_mainLayout = AuthViewBinding.bind(mainLayout);
                return new MainLayoutBinding((ConstraintLayout) rootView, binding_inclErrorContainer, binding_mainLayout);
            }
        }
        // At this point id names the lookup that returned null, so the exception message carries
        // that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
