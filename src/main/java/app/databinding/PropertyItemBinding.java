/*
 * Gives typed, final references to the views of the property_item layout. inflate builds the tree
 * from R.layout.property_item and passes its root to bind. bind uses the root as the container,
 * finds the radio button and the text view by id, and hands them to the private constructor. A
 * missing child makes bind throw a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class PropertyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout propertyContainer;

  @NonNull
  public final RadioButton rbProperty;

  @NonNull
  public final TextView tvSheetPropertyName;

  /**
   * bind passes the root for both rootView and containerProperty, so the two fields always refer
   * to the same view.
   */
  private PropertyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerProperty, @NonNull RadioButton rbProperty,
      @NonNull TextView tvSheetPropertyName) {
    this.rootView = rootView;
    this.propertyContainer = containerProperty;
    this.rbProperty = rbProperty;
    this.tvSheetPropertyName = tvSheetPropertyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters. A true attachToParent needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.property_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyItemBinding bind(@NonNull View rootView) {
    // The root itself serves as the property container; the children are looked up by id.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout propertyContainer = (ConstraintLayout) rootView;

      id = R.id.rb_property;
      RadioButton rbProperty = ViewBindings.findChildViewById(rootView, id);
      if (rbProperty == null) {
        break missingId;
      }

      id = R.id.tv_sheet_property_name;
      TextView tvSheetPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetPropertyName == null) {
        break missingId;
      }

      return new PropertyItemBinding((ConstraintLayout) rootView, propertyContainer, rbProperty,
          tvSheetPropertyName);
    }
    // id holds the first missing view in lookup order, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
