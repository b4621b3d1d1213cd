/*
 * Wraps one inflated manufacturer_search_recyclerview_item layout and keeps direct references to
 * its container, two icons, divider and two text views, so a list row can be filled without
 * repeated view lookups. Every instance is made by bind. The inflate overloads build the layout
 * and then hand its root to bind, which resolves each required child once. If any child is absent,
 * bind throws a NullPointerException naming the first missing id, so an existing binding never
 * holds a null view reference.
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

public final class ManufacturerSearchRecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. The layout root itself acts as the container, so bind
   * gets it by a cast rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout clManufacturerSearchRecyclerviewItemContainer;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivDriverFromManufacturerSearchRecyclerviewSelected;

  @NonNull
  public final View manufacturerDevider;

  @NonNull
  public final TextView tvManufacturerSearchRecyclerviewItemManufacturer;

  @NonNull
  public final TextView tvManufacturerSearchRecyclerviewItemModel;

  /**
   * Private so that every instance passes through the presence checks in bind; it only stores the
   * references it receives.
   */
  private ManufacturerSearchRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clManufacturerSearchRecyclerviewItemContainer,
      @NonNull ImageView ivChoose,
      @NonNull ImageView ivDriverFromManufacturerSearchRecyclerviewSelected,
      @NonNull View manufacturerDevider,
      @NonNull TextView tvManufacturerSearchRecyclerviewItemManufacturer,
      @NonNull TextView tvManufacturerSearchRecyclerviewItemModel) {
    this.rootView = rootView;
    this.clManufacturerSearchRecyclerviewItemContainer = clManufacturerSearchRecyclerviewItemContainer;
    this.ivChoose = ivChoose;
    this.ivDriverFromManufacturerSearchRecyclerviewSelected = ivDriverFromManufacturerSearchRecyclerviewSelected;
    this.manufacturerDevider = manufacturerDevider;
    this.tvManufacturerSearchRecyclerviewItemManufacturer = tvManufacturerSearchRecyclerviewItemManufacturer;
    this.tvManufacturerSearchRecyclerviewItemModel = tvManufacturerSearchRecyclerviewItemModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManufacturerSearchRecyclerviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManufacturerSearchRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater would otherwise return the parent
    // instead of the layout root, and bind needs the root. The parent still supplies layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.manufacturer_search_recyclerview_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManufacturerSearchRecyclerviewItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    // With the checks in this order, a layout lacking both iv_choose and the model text view
    // reports iv_choose.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing id can be reported. ViewBindings.findChildViewById
      // searches the root's children, not the root itself, which is why the root is used directly
      // here.
      ConstraintLayout clManufacturerSearchRecyclerviewItemContainer = (ConstraintLayout) rootView;

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_driver_from_manufacturer_search_recyclerview_selected;
      ImageView ivDriverFromManufacturerSearchRecyclerviewSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverFromManufacturerSearchRecyclerviewSelected == null) {
        break missingId;
      }

      id = R.id.manufacturer_devider;
      View manufacturerDevider = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerDevider == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer_search_recyclerview_item_manufacturer;
      TextView tvManufacturerSearchRecyclerviewItemManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerSearchRecyclerviewItemManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_manufacturer_search_recyclerview_item_model;
      TextView tvManufacturerSearchRecyclerviewItemModel = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturerSearchRecyclerviewItemModel == null) {
        break missingId;
      }

      return new ManufacturerSearchRecyclerviewItemBinding((ConstraintLayout) rootView,
          clManufacturerSearchRecyclerviewItemContainer, ivChoose,
          ivDriverFromManufacturerSearchRecyclerviewSelected, manufacturerDevider,
          tvManufacturerSearchRecyclerviewItemManufacturer,
          tvManufacturerSearchRecyclerviewItemModel);
    }
    // getResourceName returns the package-qualified name, so a missing R.id.iv_choose gives a
    // message ending in ":id/iv_choose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
