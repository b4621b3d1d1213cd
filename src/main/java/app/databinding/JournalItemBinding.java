/*
 * Gives typed, final references to the views of the journal_item layout. Either inflate overload
 * builds the tree from R.layout.journal_item and passes its root to bind. bind finds each child by
 * id in a fixed order and hands all six to the private constructor. A child missing from the tree
 * makes bind throw a NullPointerException that names it, so a caller gets either every field set
 * or no binding at all.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

import com.airbnb.lottie.LottieAnimationView;

public final class JournalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id cb_sheet_choose_pull_job_item, so a layout edit must keep that
   * id.
   */
  @NonNull
  public final AppCompatCheckBox cbSheetChoosePullJob;

  @NonNull
  public final ConstraintLayout clSheetJournalItemContainer;

  @NonNull
  public final ConstraintLayout clSheetJournalPagination;

  @NonNull
  public final LottieAnimationView progressbarPaging;

  @NonNull
  public final TextView tvSheetJournalDate;

  @NonNull
  public final TextView tvSheetJournalName;

  private JournalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSheetChoosePullJob,
      @NonNull ConstraintLayout clSheetJournalItemContainer,
      @NonNull ConstraintLayout clSheetJournalPagination,
      @NonNull LottieAnimationView progressbarPaging, @NonNull TextView tvSheetJournalDate,
      @NonNull TextView tvSheetJournalName) {
    this.rootView = rootView;
    this.cbSheetChoosePullJob = cbSheetChoosePullJob;
    this.clSheetJournalItemContainer = clSheetJournalItemContainer;
    this.clSheetJournalPagination = clSheetJournalPagination;
    this.progressbarPaging = progressbarPaging;
    this.tvSheetJournalDate = tvSheetJournalDate;
    this.tvSheetJournalName = tvSheetJournalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JournalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built from it. Attaching is
    // done in the next step, and false keeps this call returning the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.journal_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still holding the lookup that failed. Falling through to
    // the return means all six views were found.
    missingId: {
      id = R.id.cb_sheet_choose_pull_job_item;
      AppCompatCheckBox cbSheetChoosePullJob = ViewBindings.findChildViewById(rootView, id);
      if (cbSheetChoosePullJob == null) {
        break missingId;
      }

      id = R.id.cl_sheet_journal_item_container;
      ConstraintLayout clSheetJournalItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSheetJournalItemContainer == null) {
        break missingId;
      }

      id = R.id.cl_sheet_journal_pagination;
      ConstraintLayout clSheetJournalPagination = ViewBindings.findChildViewById(rootView, id);
      if (clSheetJournalPagination == null) {
        break missingId;
      }

      id = R.id.progressbar_paging;
      LottieAnimationView progressbarPaging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPaging == null) {
        break missingId;
      }

      id = R.id.tv_sheet_journal_date;
      TextView tvSheetJournalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetJournalDate == null) {
        break missingId;
      }

      id = R.id.tv_sheet_journal_name;
      TextView tvSheetJournalName = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetJournalName == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new JournalItemBinding((ConstraintLayout) rootView, cbSheetChoosePullJob,
          clSheetJournalItemContainer, clSheetJournalPagination, progressbarPaging,
          tvSheetJournalDate, tvSheetJournalName);
    }
    // getResourceName yields the package:type/entry form, so the message names the view the layout
    // lacks. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
