/*
 * Gives typed access to the eight views of the activity_printer_selection layout, all of them
 * required. The inflate overloads build the tree and call bind, which looks up each id under the
 * root in a fixed order. bind stops at the first missing view with a NullPointerException naming
 * it. Otherwise it casts the root to ConstraintLayout and passes everything to the private
 * constructor, so a returned instance never holds a null field.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velbetec.calrevio.R;

public final class ActivityPrinterSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPrinterSelection;

  /**
   * Typed as plain View, so a caller that needs a narrower type must cast it.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView ivActivityPrinterSelectionBack;

  @NonNull
  public final LinearLayout llPrinterSelectionTitle;

  @NonNull
  public final ProgressBar pbPrinterSelection;

  @NonNull
  public final TabLayout tlPrinterSelection;

  @NonNull
  public final TextView tvActivityPrinterSelectionTitle;

  @NonNull
  public final ViewPager2 vpPrinterSelection;

  /**
   * Private; only bind calls it, after all eight lookups have succeeded.
   */
  private ActivityPrinterSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPrinterSelection, @NonNull View guideline,
      @NonNull ImageView ivActivityPrinterSelectionBack,
      @NonNull LinearLayout llPrinterSelectionTitle, @NonNull ProgressBar pbPrinterSelection,
      @NonNull TabLayout tlPrinterSelection, @NonNull TextView tvActivityPrinterSelectionTitle,
      @NonNull ViewPager2 vpPrinterSelection) {
    this.rootView = rootView;
    this.flPrinterSelection = flPrinterSelection;
    this.guideline = guideline;
    this.ivActivityPrinterSelectionBack = ivActivityPrinterSelectionBack;
    this.llPrinterSelectionTitle = llPrinterSelectionTitle;
    this.pbPrinterSelection = pbPrinterSelection;
    this.tlPrinterSelection = tlPrinterSelection;
    this.tvActivityPrinterSelectionTitle = tvActivityPrinterSelectionTitle;
    this.vpPrinterSelection = vpPrinterSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityPrinterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to create layout params during inflation. Attaching is left to
   * addView, which runs only when asked and needs a non-null parent.
   */
  @NonNull
  public static ActivityPrinterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_printer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout, because the cast in the last step
   * raises ClassCastException otherwise.
   */
  @NonNull
  public static ActivityPrinterSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error reported. If both guideline and vp_printer_selection were
      // absent, bind breaks at guideline, the second lookup, and names only that id.
      id = R.id.fl_printer_selection;
      FrameLayout flPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (flPrinterSelection == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_activity_printer_selection_back;
      ImageView ivActivityPrinterSelectionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityPrinterSelectionBack == null) {
        break missingId;
      }

      id = R.id.ll_printer_selection_title;
      LinearLayout llPrinterSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPrinterSelectionTitle == null) {
        break missingId;
      }

      id = R.id.pb_printer_selection;
      ProgressBar pbPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (pbPrinterSelection == null) {
        break missingId;
      }

      id = R.id.tl_printer_selection;
      TabLayout tlPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (tlPrinterSelection == null) {
        break missingId;
      }

      id = R.id.tv_activity_printer_selection_title;
      TextView tvActivityPrinterSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPrinterSelectionTitle == null) {
        break missingId;
      }

      id = R.id.vp_printer_selection;
      ViewPager2 vpPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (vpPrinterSelection == null) {
        break missingId;
      }

      // Every argument is non-null here, because any failed lookup above would already have left
      // the block.
      return new ActivityPrinterSelectionBinding((ConstraintLayout) rootView, flPrinterSelection,
          guideline, ivActivityPrinterSelectionBack, llPrinterSelectionTitle, pbPrinterSelection,
          tlPrinterSelection, tvActivityPrinterSelectionTitle, vpPrinterSelection);
    }
    // The numeric id is resolved to its resource name, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
