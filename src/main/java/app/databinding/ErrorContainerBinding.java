/*
 * Binds the error_container layout: a ConstraintLayout root holding an action view, an image and a
 * message text. inflate creates and optionally attaches the layout, then bind resolves the three
 * children by id and throws naming the first one it cannot find.
 */
package app.databinding;


import com.velbetec.calrevio.R;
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

/** ViewBinding for error_container.xml */
@SuppressWarnings("unused")
public final class ErrorContainerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so callers only get the TextView API for this view.
   */
  @NonNull
  public final TextView errorContainerButton;

  @NonNull
  public final ImageView errorContainerImage;

  @NonNull
  public final TextView errorContainerText;

  private ErrorContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorContainerButton,
      @NonNull ImageView errorContainerImage, @NonNull TextView errorContainerText) {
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
    // No parent is given, so the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the root is added below, and parent
    // must then be non-null.
    final View root = inflater.inflate(R.layout.error_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order (button, then image, then text) decides which id is reported when several
    // views are missing.
    missingId: {
      id = R.id.error_container_button;
      TextView errorContainerButton = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerButton == null) {
        break missingId;
      }

      id = R.id.error_container_image;
      ImageView errorContainerImage = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerImage == null) {
        break missingId;
      }

      id = R.id.error_container_text;
      TextView errorContainerText = ViewBindings.findChildViewById(rootView, id);
      if (errorContainerText == null) {
        break missingId;
      }

      // Requires the bound view to be a ConstraintLayout; any other root type raises
      // ClassCastException after all three lookups have succeeded.
      return new ErrorContainerBinding((ConstraintLayout) rootView, errorContainerButton,
          errorContainerImage, errorContainerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
