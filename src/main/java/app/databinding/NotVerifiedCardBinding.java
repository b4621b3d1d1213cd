/*
 * Binds a layout whose root is a MaterialCardView holding two ImageViews and one TextView. Callers
 * either inflate the layout or bind an existing view. bind checks each child in order and either
 * returns a binding with all four references or throws, naming the view that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

/**
 * Root view: {@link #rootView} — the MaterialCardView that hosts the "not verified" banner.
 */
public final class NotVerifiedCardBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView closeNotVerifiedIcon;

    @NonNull
    public final ImageView notVerifiedIcon;

    @NonNull
    public final TextView notVerifiedText;

    private NotVerifiedCardBinding(@NonNull MaterialCardView rootView,
                                   @NonNull ImageView closeNotVerifiedIcon,
                                   @NonNull ImageView notVerifiedIcon,
                                   @NonNull TextView notVerifiedText) {
        this.rootView = rootView;
        this.closeNotVerifiedIcon = closeNotVerifiedIcon;
        this.notVerifiedIcon = notVerifiedIcon;
        this.notVerifiedText = notVerifiedText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NotVerifiedCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotVerifiedCardBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToRoot) {
        // attachToRoot is carried out by hand rather than by the inflater, so the method always
        // returns a binding for the card itself. When attachToRoot is true, parent must be
        // non-null.
        View root = inflater.inflate(2131558537, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotVerifiedCardBinding bind(@NonNull View rootView) {
        // id is declared without a value and set before each lookup, so at the throw it holds the
        // ID of the child whose lookup returned null.
        int id;
        id = 2131362153;
        ImageView closeNotVerifiedIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362153);
        // Each later lookup runs only if the earlier one succeeded. If the close icon is missing,
        // the other two children are never searched.
        if (closeNotVerifiedIcon != null) {
            id = 2131362195;
            ImageView notVerifiedIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362195);
            if (notVerifiedIcon != null) {
                id = 2131362635;
                TextView notVerifiedText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362635);
                if (notVerifiedText != null) {
                    // The card cast happens after all lookups, so a root of another type yields
                    // ClassCastException only once every child has been found.
                    return new NotVerifiedCardBinding((MaterialCardView) rootView,
                            closeNotVerifiedIcon,
                            notVerifiedIcon,
                            notVerifiedText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
