/*
 * Holds typed references to the views of one journal list row, so a caller resolves each child
 * once and then reaches it through a field. Both inflate overloads end in bind. bind looks up and
 * checks each child below the root in a fixed order, and only then builds the immutable holder. A
 * missing child stops binding with an exception that names its ID. The root must be a
 * ConstraintLayout, and every child field is non-null once an instance exists.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class JournalRecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerJournal;

  @NonNull
  public final ImageView ivJournalState;

  @NonNull
  public final FrameLayout journalItemActionView;

  @NonNull
  public final ProgressBar pbJournalProgress;

  @NonNull
  public final TextView tvJournalCancel;

  @NonNull
  public final TextView tvJournalDate;

  @NonNull
  public final TextView tvJournalName;

  @NonNull
  public final TextView tvJournalPrinter;

  @NonNull
  public final TextView tvJournalRetry;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private JournalRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerJournal, @NonNull ImageView ivJournalState,
      @NonNull FrameLayout journalItemActionView, @NonNull ProgressBar pbJournalProgress,
      @NonNull TextView tvJournalCancel, @NonNull TextView tvJournalDate,
      @NonNull TextView tvJournalName, @NonNull TextView tvJournalPrinter,
      @NonNull TextView tvJournalRetry) {
    this.rootView = rootView;
    this.dividerJournal = dividerJournal;
    this.ivJournalState = ivJournalState;
    this.journalItemActionView = journalItemActionView;
    this.pbJournalProgress = pbJournalProgress;
    this.tvJournalCancel = tvJournalCancel;
    this.tvJournalDate = tvJournalDate;
    this.tvJournalName = tvJournalName;
    this.tvJournalPrinter = tvJournalPrinter;
    this.tvJournalRetry = tvJournalRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams for the root from its layout
    // attributes, so the caller must supply them if the row is added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JournalRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build LayoutParams for the root
    // without adding it. Attaching is done separately below, so bind always receives the row root
    // and not the parent.
    View root = inflater.inflate(R.layout.journal_recyclerview_item, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView is called on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalRecyclerviewItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still holding the lookup that failed. For example, if tv_journal_date is
    // absent, the first five checks pass, id is R.id.tv_journal_date at the break, and the message
    // names that resource.
    missingId: {
      id = R.id.divider_journal;
      // findChildViewById searches the root's descendants but not the root itself, and finds
      // nothing if the root is not a ViewGroup. In that case the first check fails and
      // divider_journal is reported.
      View dividerJournal = ViewBindings.findChildViewById(rootView, id);
      if (dividerJournal == null) {
        break missingId;
      }

      id = R.id.iv_journal_state;
      ImageView ivJournalState = ViewBindings.findChildViewById(rootView, id);
      if (ivJournalState == null) {
        break missingId;
      }

      id = R.id.journal_item_action_view;
      FrameLayout journalItemActionView = ViewBindings.findChildViewById(rootView, id);
      if (journalItemActionView == null) {
        break missingId;
      }

      id = R.id.pb_journal_progress;
      ProgressBar pbJournalProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbJournalProgress == null) {
        break missingId;
      }

      id = R.id.tv_journal_cancel;
      TextView tvJournalCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalCancel == null) {
        break missingId;
      }

      id = R.id.tv_journal_date;
      TextView tvJournalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalDate == null) {
        break missingId;
      }

      id = R.id.tv_journal_name;
      TextView tvJournalName = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalName == null) {
        break missingId;
      }

      id = R.id.tv_journal_printer;
      TextView tvJournalPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalPrinter == null) {
        break missingId;
      }

      id = R.id.tv_journal_retry;
      TextView tvJournalRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalRetry == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed. A root of another type that still has
      // every child therefore fails with ClassCastException rather than the missing-view error.
      return new JournalRecyclerviewItemBinding((ConstraintLayout) rootView, dividerJournal,
          ivJournalState, journalItemActionView, pbJournalProgress, tvJournalCancel, tvJournalDate,
          tvJournalName, tvJournalPrinter, tvJournalRetry);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    // The ID must exist in the root's resources for this to succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
