/*
 * Gives typed, final references to the seventeen child views of the page_range_sheet layout, among
 * them two radio buttons, two edit fields with their TextInputLayouts, and a save button. inflate
 * builds the tree from R.layout.page_range_sheet and passes its root to bind. bind finds each
 * child by id in a fixed order and hands them to the private constructor in that same order. The
 * object holds only these references, and a child missing from the tree makes bind throw a
 * NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field but the root is public and final, and the only constructor is private, so instances
 * come from bind and never change which views they point at.
 */
public final class PageRangeSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPageRangeSave;

  @NonNull
  public final ConstraintLayout containerPageRange;

  @NonNull
  public final ConstraintLayout containerPageRangeAll;

  /**
   * Holds the view that bind finds under R.id.devider. It is typed only as View, so
   * widget-specific calls need a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etPageRangeEnd;

  @NonNull
  public final TextInputLayout etPageRangeEndBox;

  @NonNull
  public final TextInputEditText etPageRangeStart;

  @NonNull
  public final TextInputLayout etPageRangeStartBox;

  @NonNull
  public final ImageView homeIndicator;

  @NonNull
  public final ImageView ivPropertyIcon;

  /**
   * rbPageRange and rbPageRangeAll come from independent lookups, and nothing in this class links
   * them, so any grouping between them comes from the layout or the calling code.
   */
  @NonNull
  public final RadioButton rbPageRange;

  @NonNull
  public final RadioButton rbPageRangeAll;

  @NonNull
  public final ConstraintLayout sheetHeader;

  @NonNull
  public final TextView tvPageRangeSplit;

  @NonNull
  public final TextView tvPropertyName;

  @NonNull
  public final TextView tvSheetPageRange;

  @NonNull
  public final TextView tvSheetPageRangeAll;

  /**
   * Parameters arrive in the order bind collects them. Adding a view means changing the lookups,
   * this parameter list and the final constructor call together.
   */
  private PageRangeSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPageRangeSave, @NonNull ConstraintLayout containerPageRange,
      @NonNull ConstraintLayout containerPageRangeAll, @NonNull View devider,
      @NonNull TextInputEditText etPageRangeEnd, @NonNull TextInputLayout etPageRangeEndBox,
      @NonNull TextInputEditText etPageRangeStart, @NonNull TextInputLayout etPageRangeStartBox,
      @NonNull ImageView homeIndicator, @NonNull ImageView ivPropertyIcon,
      @NonNull RadioButton rbPageRange, @NonNull RadioButton rbPageRangeAll,
      @NonNull ConstraintLayout sheetHeader, @NonNull TextView tvPageRangeSplit,
      @NonNull TextView tvPropertyName, @NonNull TextView tvSheetPageRange,
      @NonNull TextView tvSheetPageRangeAll) {
    this.rootView = rootView;
    this.btnPageRangeSave = btnPageRangeSave;
    this.containerPageRange = containerPageRange;
    this.containerPageRangeAll = containerPageRangeAll;
    this.divider = devider;
    this.etPageRangeEnd = etPageRangeEnd;
    this.etPageRangeEndBox = etPageRangeEndBox;
    this.etPageRangeStart = etPageRangeStart;
    this.etPageRangeStartBox = etPageRangeStartBox;
    this.homeIndicator = homeIndicator;
    this.ivPropertyIcon = ivPropertyIcon;
    this.rbPageRange = rbPageRange;
    this.rbPageRangeAll = rbPageRangeAll;
    this.sheetHeader = sheetHeader;
    this.tvPageRangeSplit = tvPageRangeSplit;
    this.tvPropertyName = tvPropertyName;
    this.tvSheetPageRange = tvSheetPageRange;
    this.tvSheetPageRangeAll = tvSheetPageRangeAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind was given, which is the view inflate created or the one the caller
    // supplied.
    return rootView;
  }

  @NonNull
  public static PageRangeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageRangeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters and is never attached to here. Attaching happens
    // next, and false keeps this call returning the layout's root.
    View root = inflater.inflate(R.layout.page_range_sheet, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageRangeSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error path, with id naming the failed lookup.
    // Reaching the return means all seventeen views were found.
    missingId: {
      id = R.id.btn_page_range_save;
      MaterialButton btnPageRangeSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPageRangeSave == null) {
        break missingId;
      }

      id = R.id.container_page_range;
      ConstraintLayout containerPageRange = ViewBindings.findChildViewById(rootView, id);
      if (containerPageRange == null) {
        break missingId;
      }

      id = R.id.container_page_range_all;
      ConstraintLayout containerPageRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (containerPageRangeAll == null) {
        break missingId;
      }

      // The id looked up is devider, and the result ends up in the public field divider.
      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.et_page_range_end;
      TextInputEditText etPageRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (etPageRangeEnd == null) {
        break missingId;
      }

      // etPageRangeEndBox is found by its own id rather than through etPageRangeEnd, so both ids
      // must be present in the layout.
      id = R.id.et_page_range_end_box;
      TextInputLayout etPageRangeEndBox = ViewBindings.findChildViewById(rootView, id);
      if (etPageRangeEndBox == null) {
        break missingId;
      }

      id = R.id.et_page_range_start;
      TextInputEditText etPageRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (etPageRangeStart == null) {
        break missingId;
      }

      id = R.id.et_page_range_start_box;
      TextInputLayout etPageRangeStartBox = ViewBindings.findChildViewById(rootView, id);
      if (etPageRangeStartBox == null) {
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

      id = R.id.rb_page_range;
      RadioButton rbPageRange = ViewBindings.findChildViewById(rootView, id);
      if (rbPageRange == null) {
        break missingId;
      }

      id = R.id.rb_page_range_all;
      RadioButton rbPageRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (rbPageRangeAll == null) {
        break missingId;
      }

      id = R.id.sheet_header;
      ConstraintLayout sheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (sheetHeader == null) {
        break missingId;
      }

      id = R.id.tv_page_range_split;
      TextView tvPageRangeSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvPageRangeSplit == null) {
        break missingId;
      }

      id = R.id.tv_property_name;
      TextView tvPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyName == null) {
        break missingId;
      }

      id = R.id.tv_sheet_page_range;
      TextView tvSheetPageRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetPageRange == null) {
        break missingId;
      }

      id = R.id.tv_sheet_page_range_all;
      TextView tvSheetPageRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetPageRangeAll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException even
      // though every child was found.
      return new PageRangeSheetBinding((ConstraintLayout) rootView, btnPageRangeSave,
          containerPageRange, containerPageRangeAll, devider, etPageRangeEnd, etPageRangeEndBox,
          etPageRangeStart, etPageRangeStartBox, homeIndicator, ivPropertyIcon, rbPageRange,
          rbPageRangeAll, sheetHeader, tvPageRangeSplit, tvPropertyName, tvSheetPageRange,
          tvSheetPageRangeAll);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message. When
    // several views are missing, the lookup order decides which one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
