/*
 * Binds the driver_item layout, whose ConstraintLayout root contains a driver name text, a model
 * name text and a selection image. inflate creates the layout, adds it to a parent only when
 * asked, then calls bind. bind checks the children in a fixed order, takes the item container from
 * the root itself, and throws with the first missing id.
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

/** ViewBinding for driver_item.xml */
@SuppressWarnings("unused")
public final class DriverItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final TextView clDriverFromManufacturerRecyclerviewDriverName;

  /**
   * Refers to the same object as rootView; bind casts the root into this field instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout clDriverFromManufacturerRecyclerviewItemContainer;

  @NonNull
  public final TextView clDriverFromManufacturerRecyclerviewModelName;

  @NonNull
  public final ImageView ivDriverFromManufacturerRecyclerviewSelected;

  private DriverItemBinding(@NonNull ConstraintLayout rootView,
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
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; attaching happens separately below, and that step needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.driver_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cl_driver_from_manufacturer_recyclerview_driver_name;
      TextView clDriverFromManufacturerRecyclerviewDriverName = ViewBindings.findChildViewById(rootView, id);
      if (clDriverFromManufacturerRecyclerviewDriverName == null) {
        break missingId;
      }

      // This step does no lookup. The cast requires rootView to be a ConstraintLayout and runs
      // only after the driver name has been found, so a wrong root type surfaces as
      // ClassCastException rather than a missing-id error.
      ConstraintLayout clDriverFromManufacturerRecyclerviewItemContainer = (ConstraintLayout) rootView;

      id = R.id.cl_driver_from_manufacturer_recyclerview_model_name;
      TextView clDriverFromManufacturerRecyclerviewModelName = ViewBindings.findChildViewById(rootView, id);
      if (clDriverFromManufacturerRecyclerviewModelName == null) {
        break missingId;
      }

      // Looked up last; if both the model name and this image are missing, only the model name's
      // id is reported because the search stops at the first gap.
      id = R.id.iv_driver_from_manufacturer_recyclerview_selected;
      ImageView ivDriverFromManufacturerRecyclerviewSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverFromManufacturerRecyclerviewSelected == null) {
        break missingId;
      }

      return new DriverItemBinding((ConstraintLayout) rootView,
          clDriverFromManufacturerRecyclerviewDriverName,
          clDriverFromManufacturerRecyclerviewItemContainer,
          clDriverFromManufacturerRecyclerviewModelName,
          ivDriverFromManufacturerRecyclerviewSelected);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
