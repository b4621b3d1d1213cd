/*
 * Gives typed access to one manufacturer list row: its container, an image, a label and a plain
 * view. The container is the root itself, so bind takes it by a cast rather than by lookup. It
 * then resolves the other three children in order and throws on the first missing one.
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

public final class ManufacturerRecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; both are set from the one root in bind.
   */
  @NonNull
  public final ConstraintLayout clManufacturerRecyclerviewItemContainer;

  @NonNull
  public final ImageView ivChooseManufacturer;

  @NonNull
  public final TextView tvManufacturerRecyclerviewItemManufacturer;

  @NonNull
  public final View view;

  /**
   * Private, so bind's checks are the only path to an instance.
   */
  private ManufacturerRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clManufacturerRecyclerviewItemContainer,
      @NonNull ImageView ivChooseManufacturer,
      @NonNull TextView tvManufacturerRecyclerviewItemManufacturer, @NonNull View view) {
    this.rootView = rootView;
    this.clManufacturerRecyclerviewItemContainer = clManufacturerRecyclerviewItemContainer;
    this.ivChooseManufacturer = ivChooseManufacturer;
    this.tvManufacturerRecyclerviewItemManufacturer = tvManufacturerRecyclerviewItemManufacturer;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManufacturerRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManufacturerRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attachment is deferred so bind gets the row
    // root.
    View root = inflater.inflate(R.layout.manufacturer_recyclerview_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManufacturerRecyclerviewItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups stop at the first failure. For example, if iv_choose_manufacturer exists but
    // tv_manufacturer_recyclerview_item_manufacturer does not, the second check breaks with id set
    // to that name, and view is never looked up.
    missingId: {
      // findChildViewById never matches the root, so the container, which is the root, is taken by
      // cast. A root of another type throws ClassCastException before any lookup.
      ConstraintLayout clManufacturerRecyclerviewItemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_choose_manufacturer;
      ImageView ivChooseManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer_recyclerview_item_manufacturer;
      TextView tvManufacturerRecyclerviewItemManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerRecyclerviewItemManufacturer == null) {
        break missingId;
      }

      id = R.id.view;
      // A plain View lookup, so any view type with this ID passes.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This cast repeats the earlier one, so rootView and the container field hold the same
      // object.
      return new ManufacturerRecyclerviewItemBinding((ConstraintLayout) rootView,
          clManufacturerRecyclerviewItemContainer, ivChooseManufacturer,
          tvManufacturerRecyclerviewItemManufacturer, view);
    }
    // Only the three looked-up IDs can be reported; a wrong root type never reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
