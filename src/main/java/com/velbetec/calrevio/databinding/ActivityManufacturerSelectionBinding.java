/*
 * Holds typed references to the views of the activity_manufacturer_selection layout, so callers
 * reach them through fields instead of repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind resolves every listed id under that root, wraps the
 * included error container in its own binding, and hands the results to the private constructor.
 * Every view here is required: bind throws as soon as one lookup fails, so a returned instance
 * never holds a null field, and its fields never change after construction.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velbetec.calrevio.R;

/**
 * Implements ViewBinding, so code that knows only that interface can still obtain the root through
 * getRoot without knowing this layout's fields.
 */
public final class ActivityManufacturerSelectionBinding implements ViewBinding {
  /**
   * The top of the inflated tree, narrowed to ConstraintLayout by the cast in bind; every other
   * field refers to a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSearchSafeDriverChanges;

  @NonNull
  public final ConstraintLayout clSearchManufacturerCurrentlySelected;

  @NonNull
  public final ConstraintLayout controlBestMatch;

  /**
   * Holds the binding of the included error container rather than a raw view. It was built by
   * ErrorContainerBinding.bind from the view found under incl_errorContainer, and that included
   * layout's own views are reached through it.
   */
  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  @NonNull
  public final ImageView ivSearchManufacturer;

  @NonNull
  public final FrameLayout overlayDbWaiting;

  @NonNull
  public final RecyclerView rvManufacturerSelection;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final ScrollView searchContainer;

  @NonNull
  public final SwipeRefreshLayout srlManufacturerSelection;

  @NonNull
  public final ScrollView svManufacturerSelection;

  @NonNull
  public final MaterialToolbar tbManufacturer;

  @NonNull
  public final TextView tvBestMatchContent;

  @NonNull
  public final TextView tvBestMatchHeader;

  @NonNull
  public final TextView tvNoManufacturerFound;

  @NonNull
  public final TextView tvSearchManufacturerCurrentlySelectedName;

  @NonNull
  public final TextView tvSearchManufacturerSelectedModelTitle;

  /**
   * Bound to the id named view and looked up like the others, but typed as plain View, so callers
   * that need a narrower type must cast it.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores the references.
   */
  private ActivityManufacturerSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSearchSafeDriverChanges,
      @NonNull ConstraintLayout clSearchManufacturerCurrentlySelected,
      @NonNull ConstraintLayout controlBestMatch, @NonNull ErrorContainerBinding inclErrorContainer,
      @NonNull ImageView ivSearchManufacturer, @NonNull FrameLayout overlayDbWaiting,
      @NonNull RecyclerView rvManufacturerSelection, @NonNull RecyclerView rvSearchResult,
      @NonNull ScrollView searchContainer, @NonNull SwipeRefreshLayout srlManufacturerSelection,
      @NonNull ScrollView svManufacturerSelection, @NonNull MaterialToolbar tbManufacturer,
      @NonNull TextView tvBestMatchContent, @NonNull TextView tvBestMatchHeader,
      @NonNull TextView tvNoManufacturerFound,
      @NonNull TextView tvSearchManufacturerCurrentlySelectedName,
      @NonNull TextView tvSearchManufacturerSelectedModelTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btSearchSafeDriverChanges = btSearchSafeDriverChanges;
    this.clSearchManufacturerCurrentlySelected = clSearchManufacturerCurrentlySelected;
    this.controlBestMatch = controlBestMatch;
    this.inclErrorContainer = inclErrorContainer;
    this.ivSearchManufacturer = ivSearchManufacturer;
    this.overlayDbWaiting = overlayDbWaiting;
    this.rvManufacturerSelection = rvManufacturerSelection;
    this.rvSearchResult = rvSearchResult;
    this.searchContainer = searchContainer;
    this.srlManufacturerSelection = srlManufacturerSelection;
    this.svManufacturerSelection = svManufacturerSelection;
    this.tbManufacturer = tbManufacturer;
    this.tvBestMatchContent = tvBestMatchContent;
    this.tvBestMatchHeader = tvBestMatchHeader;
    this.tvNoManufacturerFound = tvNoManufacturerFound;
    this.tvSearchManufacturerCurrentlySelectedName = tvSearchManufacturerCurrentlySelectedName;
    this.tvSearchManufacturerSelectedModelTitle = tvSearchManufacturerSelectedModelTitle;
    this.view = view;
  }

  /**
   * Returns the same root object that bind received, typed as ConstraintLayout; it is the view to
   * place on screen, because all the bound views sit beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a standalone tree with no parent, so the root gets no layout params from a container
   * and is not attached anywhere; the caller decides where it goes.
   */
  @NonNull
  public static ActivityManufacturerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout params that suit that container, while the
   * false flag keeps the inflater from attaching the tree. Attachment, if requested, happens
   * afterwards through addView. When attachToParent is true, parent must not be null, because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityManufacturerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manufacturer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, not only one from inflate. The root must be a
   * ConstraintLayout, because it is cast before construction and any other type raises
   * ClassCastException.
   */
  @NonNull
  public static ActivityManufacturerSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first absent view decides the error. For example,
      // if tv_best_match_header and tv_no_manufacturer_found are both missing, bind stops at the
      // header check and reports only the header's id.
      id = R.id.bt_search_safe_driver_changes;
      MaterialButton btSearchSafeDriverChanges = ViewBindings.findChildViewById(rootView, id);
      if (btSearchSafeDriverChanges == null) {
        break missingId;
      }

      id = R.id.cl_search_manufacturer_currently_selected;
      ConstraintLayout clSearchManufacturerCurrentlySelected = ViewBindings.findChildViewById(rootView, id);
      if (clSearchManufacturerCurrentlySelected == null) {
        break missingId;
      }

      id = R.id.control_best_match;
      ConstraintLayout controlBestMatch = ViewBindings.findChildViewById(rootView, id);
      if (controlBestMatch == null) {
        break missingId;
      }

      id = R.id.incl_errorContainer;
      // The include is fetched as a plain View first, because its nested binding is made from it
      // two steps later. Any exception raised by ErrorContainerBinding.bind propagates out of this
      // method unchanged.
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.iv_search_manufacturer;
      ImageView ivSearchManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchManufacturer == null) {
        break missingId;
      }

      id = R.id.overlay_db_waiting;
      FrameLayout overlayDbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (overlayDbWaiting == null) {
        break missingId;
      }

      id = R.id.rv_manufacturer_selection;
      RecyclerView rvManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.search_container;
      ScrollView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.srl_manufacturer_selection;
      SwipeRefreshLayout srlManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (srlManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.sv_manufacturer_selection;
      ScrollView svManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (svManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.tb_manufacturer;
      MaterialToolbar tbManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tbManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_best_match_content;
      TextView tvBestMatchContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMatchContent == null) {
        break missingId;
      }

      id = R.id.tv_best_match_header;
      TextView tvBestMatchHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMatchHeader == null) {
        break missingId;
      }

      id = R.id.tv_no_manufacturer_found;
      TextView tvNoManufacturerFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoManufacturerFound == null) {
        break missingId;
      }

      id = R.id.tv_search_manufacturer_currently_selected_name;
      TextView tvSearchManufacturerCurrentlySelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchManufacturerCurrentlySelectedName == null) {
        break missingId;
      }

      id = R.id.tv_search_manufacturer_selected_model_title;
      TextView tvSearchManufacturerSelectedModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchManufacturerSelectedModelTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null. The root is cast
      // only here, so a wrong root type shows up only after all the views were found.
      return new ActivityManufacturerSelectionBinding((ConstraintLayout) rootView,
          btSearchSafeDriverChanges, clSearchManufacturerCurrentlySelected, controlBestMatch,
          binding_inclErrorContainer, ivSearchManufacturer, overlayDbWaiting, rvManufacturerSelection,
          rvSearchResult, searchContainer, srlManufacturerSelection, svManufacturerSelection,
          tbManufacturer, tvBestMatchContent, tvBestMatchHeader, tvNoManufacturerFound,
          tvSearchManufacturerCurrentlySelectedName, tvSearchManufacturerSelectedModelTitle, view);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is absent. Throwing here makes a missing view fail when bind runs, not later
    // when a null field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
