/*
 * Gives typed, final references to the six child views of the property_sheet layout, including a
 * RecyclerView. inflate builds the tree from R.layout.property_sheet and passes its root to bind.
 * bind finds each child by id in a fixed order and hands them to the private constructor. A child
 * missing from the tree makes bind throw a NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class PropertySheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.devider and typed only as View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView homeIndicator;

  @NonNull
  public final ImageView ivPropertyIcon;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPropertySheet;

  @NonNull
  public final ConstraintLayout sheetHeader;

  @NonNull
  public final TextView tvPropertyName;

  /**
   * The parameter devider is stored in the field divider. Parameter order matches the constructor
   * call at the end of bind.
   */
  private PropertySheetBinding(@NonNull ConstraintLayout rootView, @NonNull View devider,
      @NonNull ImageView homeIndicator, @NonNull ImageView ivPropertyIcon,
      @NonNull RecyclerView rvPropertySheet, @NonNull ConstraintLayout sheetHeader,
      @NonNull TextView tvPropertyName) {
    this.rootView = rootView;
    this.divider = devider;
    this.homeIndicator = homeIndicator;
    this.ivPropertyIcon = ivPropertyIcon;
    this.rvPropertySheet = rvPropertySheet;
    this.sheetHeader = sheetHeader;
    this.tvPropertyName = tvPropertyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertySheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and attaching happens next. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.property_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertySheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view, skipping the return. Reaching the
    // return means all six views were found.
    missingId: {
      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.home_indicator;
      ImageView homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.iv_property_icon;
      ImageView ivPropertyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyIcon == null) {
        break missingId;
      }

      id = R.id.rv_property_sheet;
      RecyclerView rvPropertySheet = ViewBindings.findChildViewById(rootView, id);
      if (rvPropertySheet == null) {
        break missingId;
      }

      id = R.id.sheet_header;
      ConstraintLayout sheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (sheetHeader == null) {
        break missingId;
      }

      id = R.id.tv_property_name;
      TextView tvPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new PropertySheetBinding((ConstraintLayout) rootView, devider, homeIndicator,
          ivPropertyIcon, rvPropertySheet, sheetHeader, tvPropertyName);
    }
    // getResourceName gives the package:type/entry name of the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
