/*
 * Maps the activity_driver_from_manufacturer_selection layout to a holder with one final field per
 * required view, so callers read views by field instead of searching by ID. inflate creates the
 * layout and passes its root to bind. bind looks up each child ID in a fixed order, stops at the
 * first one it cannot find, and otherwise builds the holder through the private constructor. The
 * included error container is stored as a nested binding rather than as a plain view. All fields
 * are final, so a built holder always refers to the same views.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velbetec.calrevio.R;

public final class ActivityDriverFromManufacturerSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSafeDriverChanges;

  @NonNull
  public final ConstraintLayout clSearchModelCurrentlySelected;

  @NonNull
  public final ConstraintLayout controlBestMatchModel;

  @NonNull
  public final ImageView icCheckSuggestedModel;

  /**
   * Holds the binding made from the included error layout, not the raw view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  @NonNull
  public final ImageView ivSearchModel;

  @NonNull
  public final ProgressBar pbModelSelection;

  @NonNull
  public final RecyclerView rvDriverFromManufacturerSelection;

  @NonNull
  public final TextView subText;

  @NonNull
  public final NestedScrollView svDriverFromManufacturerSelection;

  @NonNull
  public final MaterialToolbar tbDriverManufacturer;

  @NonNull
  public final TextView tvBestMatchContentModel;

  @NonNull
  public final TextView tvBestMatchHeaderModel;

  @NonNull
  public final TextView tvPrintServiceManufacturerHint;

  @NonNull
  public final TextView tvRequestDriver;

  @NonNull
  public final TextView tvSearchModelCurrentlySelectedName;

  @NonNull
  public final TextView tvSearchModelSelectedModelTitle;

  /**
   * The only child field typed as a plain View, so any view class carrying this ID is accepted
   * without a narrowing cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view.
   */
  private ActivityDriverFromManufacturerSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSafeDriverChanges,
      @NonNull ConstraintLayout clSearchModelCurrentlySelected,
      @NonNull ConstraintLayout controlBestMatchModel, @NonNull ImageView icCheckSuggestedModel,
      @NonNull ErrorContainerBinding inclErrorContainer, @NonNull ImageView ivSearchModel,
      @NonNull ProgressBar pbModelSelection,
      @NonNull RecyclerView rvDriverFromManufacturerSelection, @NonNull TextView subText,
      @NonNull NestedScrollView svDriverFromManufacturerSelection,
      @NonNull MaterialToolbar tbDriverManufacturer, @NonNull TextView tvBestMatchContentModel,
      @NonNull TextView tvBestMatchHeaderModel, @NonNull TextView tvPrintServiceManufacturerHint,
      @NonNull TextView tvRequestDriver, @NonNull TextView tvSearchModelCurrentlySelectedName,
      @NonNull TextView tvSearchModelSelectedModelTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btSafeDriverChanges = btSafeDriverChanges;
    this.clSearchModelCurrentlySelected = clSearchModelCurrentlySelected;
    this.controlBestMatchModel = controlBestMatchModel;
    this.icCheckSuggestedModel = icCheckSuggestedModel;
    this.inclErrorContainer = inclErrorContainer;
    this.ivSearchModel = ivSearchModel;
    this.pbModelSelection = pbModelSelection;
    this.rvDriverFromManufacturerSelection = rvDriverFromManufacturerSelection;
    this.subText = subText;
    this.svDriverFromManufacturerSelection = svDriverFromManufacturerSelection;
    this.tbDriverManufacturer = tbDriverManufacturer;
    this.tvBestMatchContentModel = tvBestMatchContentModel;
    this.tvBestMatchHeaderModel = tvBestMatchHeaderModel;
    this.tvPrintServiceManufacturerHint = tvPrintServiceManufacturerHint;
    this.tvRequestDriver = tvRequestDriver;
    this.tvSearchModelCurrentlySelectedName = tvSearchModelCurrentlySelectedName;
    this.tvSearchModelSelectedModelTitle = tvSearchModelSelectedModelTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverFromManufacturerSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverFromManufacturerSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself, so the attach step below runs at
    // most once; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_driver_from_manufacturer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverFromManufacturerSelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return at its end and
    // landing on the error path below with id still set to the ID that failed.
    missingId: {
      id = R.id.bt_safe_driver_changes;
      // findChildViewById searches the views below rootView, not rootView itself; the result is
      // assigned to the declared type, so a view of another class with this ID fails with
      // ClassCastException rather than the missing-view message.
      MaterialButton btSafeDriverChanges = ViewBindings.findChildViewById(rootView, id);
      if (btSafeDriverChanges == null) {
        break missingId;
      }

      id = R.id.cl_search_model_currently_selected;
      ConstraintLayout clSearchModelCurrentlySelected = ViewBindings.findChildViewById(rootView, id);
      if (clSearchModelCurrentlySelected == null) {
        break missingId;
      }

      id = R.id.control_best_match_model;
      ConstraintLayout controlBestMatchModel = ViewBindings.findChildViewById(rootView, id);
      if (controlBestMatchModel == null) {
        break missingId;
      }

      // If this lookup fails, id still holds R.id.ic_check_suggested_model, so the message names
      // that view and the lookups from iv_search_model onward never run.
      id = R.id.ic_check_suggested_model;
      ImageView icCheckSuggestedModel = ViewBindings.findChildViewById(rootView, id);
      if (icCheckSuggestedModel == null) {
        break missingId;
      }

      id = R.id.incl_errorContainer;
      // Found as a plain View because it is the root of an included layout; a null here breaks out
      // before any nested binding is made.
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the include was found, and its result, not the raw view,
      // is what the holder keeps.
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.iv_search_model;
      ImageView ivSearchModel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchModel == null) {
        break missingId;
      }

      id = R.id.pb_model_selection;
      ProgressBar pbModelSelection = ViewBindings.findChildViewById(rootView, id);
      if (pbModelSelection == null) {
        break missingId;
      }

      id = R.id.rv_driver_from_manufacturer_selection;
      RecyclerView rvDriverFromManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvDriverFromManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.sv_driver_from_manufacturer_selection;
      NestedScrollView svDriverFromManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (svDriverFromManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.tb_driver_manufacturer;
      MaterialToolbar tbDriverManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tbDriverManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_best_match_content_model;
      TextView tvBestMatchContentModel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMatchContentModel == null) {
        break missingId;
      }

      id = R.id.tv_best_match_header_model;
      TextView tvBestMatchHeaderModel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMatchHeaderModel == null) {
        break missingId;
      }

      id = R.id.tv_print_service_manufacturer_hint;
      TextView tvPrintServiceManufacturerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintServiceManufacturerHint == null) {
        break missingId;
      }

      id = R.id.tv_request_driver;
      TextView tvRequestDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDriver == null) {
        break missingId;
      }

      id = R.id.tv_search_model_currently_selected_name;
      TextView tvSearchModelCurrentlySelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelCurrentlySelectedName == null) {
        break missingId;
      }

      id = R.id.tv_search_model_selected_model_title;
      TextView tvSearchModelSelectedModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelSelectedModelTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // Last of the eighteen child lookups; only after it succeeds is the holder built.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new ActivityDriverFromManufacturerSelectionBinding((ConstraintLayout) rootView,
          btSafeDriverChanges, clSearchModelCurrentlySelected, controlBestMatchModel,
          icCheckSuggestedModel, binding_inclErrorContainer, ivSearchModel, pbModelSelection,
          rvDriverFromManufacturerSelection, subText, svDriverFromManufacturerSelection,
          tbDriverManufacturer, tvBestMatchContentModel, tvBestMatchHeaderModel,
          tvPrintServiceManufacturerHint, tvRequestDriver, tvSearchModelCurrentlySelectedName,
          tvSearchModelSelectedModelTitle, view);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message says
    // which view is absent; it throws Resources.NotFoundException instead if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
