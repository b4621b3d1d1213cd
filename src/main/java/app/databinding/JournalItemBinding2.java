/*
 * Binds the journal_item_2 row layout. It exposes the ConstraintLayout root together with the
 * views for a journal entry's name, date, printer and state image, a pull-printing card, cancel
 * and retry labels, a progress bar, two Lottie animation views, and containers for a blank state
 * and an action area. Callers inflate or bind once per row and then read the public fields. bind
 * resolves thirteen children by id and throws a NullPointerException naming the first one that is
 * missing. The journalItem field is the root itself rather than a looked-up child.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public final class JournalItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView pullPrintingButton;

  /**
   * Holds the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout journalItem;

  @NonNull
  public final ConstraintLayout blankContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ConstraintLayout actionView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView deleteAnimation;

  @NonNull
  public final LottieAnimationView pagingAnimation;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView printerText;

  @NonNull
  public final TextView retryText;

  /**
   * The parameters keep the layout's id-style names while the fields use shorter ones. The mapping
   * is positional, so the argument order in bind must match this signature exactly; several
   * parameters share a type, so a swap would still compile.
   */
  private JournalItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btJournalPullPrinting,
      @NonNull ConstraintLayout cLJournalItem, @NonNull ConstraintLayout clJournalBlank,
      @NonNull View dividerJournal, @NonNull ImageView ivJournalState,
      @NonNull ConstraintLayout journalItemActionView, @NonNull ProgressBar pbJournalProgress,
      @NonNull LottieAnimationView progressbarDelete,
      @NonNull LottieAnimationView progressbarPaging, @NonNull TextView tvJournalCancel,
      @NonNull TextView tvJournalDate, @NonNull TextView tvJournalName,
      @NonNull TextView tvJournalPrinter, @NonNull TextView tvJournalRetry) {
    this.rootView = rootView;
    this.pullPrintingButton = btJournalPullPrinting;
    this.journalItem = cLJournalItem;
    this.blankContainer = clJournalBlank;
    this.divider = dividerJournal;
    this.stateIcon = ivJournalState;
    this.actionView = journalItemActionView;
    this.progressBar = pbJournalProgress;
    this.deleteAnimation = progressbarDelete;
    this.pagingAnimation = progressbarPaging;
    this.cancelText = tvJournalCancel;
    this.dateText = tvJournalDate;
    this.nameText = tvJournalName;
    this.printerText = tvJournalPrinter;
    this.retryText = tvJournalRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JournalItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row root takes its layout params from parent even though attachment is done by hand.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.journal_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // This lookup runs before the root is cast. So when the pull-printing card is missing, the
      // error is the missing-view NullPointerException even if the root is also the wrong type.
      id = R.id.btJournalPullPrinting;
      MaterialCardView btJournalPullPrinting = ViewBindings.findChildViewById(rootView, id);
      if (btJournalPullPrinting == null) {
        break missingId;
      }

      // The root is taken as the item container without a lookup. A root that is not a
      // ConstraintLayout throws a ClassCastException here, after the card check has passed.
      ConstraintLayout cLJournalItem = (ConstraintLayout) rootView;

      id = R.id.clJournalBlank;
      ConstraintLayout clJournalBlank = ViewBindings.findChildViewById(rootView, id);
      if (clJournalBlank == null) {
        break missingId;
      }

      id = R.id.dividerJournal;
      View dividerJournal = ViewBindings.findChildViewById(rootView, id);
      if (dividerJournal == null) {
        break missingId;
      }

      id = R.id.ivJournalState;
      ImageView ivJournalState = ViewBindings.findChildViewById(rootView, id);
      if (ivJournalState == null) {
        break missingId;
      }

      id = R.id.journalItemActionView;
      ConstraintLayout journalItemActionView = ViewBindings.findChildViewById(rootView, id);
      if (journalItemActionView == null) {
        break missingId;
      }

      id = R.id.pbJournalProgress;
      ProgressBar pbJournalProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbJournalProgress == null) {
        break missingId;
      }

      // Both Lottie animation views are required children; a layout that lacks either one cannot
      // be bound.
      id = R.id.progressbarDelete;
      LottieAnimationView progressbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (progressbarDelete == null) {
        break missingId;
      }

      id = R.id.progressbarPaging;
      LottieAnimationView progressbarPaging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPaging == null) {
        break missingId;
      }

      id = R.id.tvJournalCancel;
      TextView tvJournalCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalCancel == null) {
        break missingId;
      }

      id = R.id.tvJournalDate;
      TextView tvJournalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalDate == null) {
        break missingId;
      }

      id = R.id.tvJournalName;
      TextView tvJournalName = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalName == null) {
        break missingId;
      }

      id = R.id.tvJournalPrinter;
      TextView tvJournalPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalPrinter == null) {
        break missingId;
      }

      id = R.id.tvJournalRetry;
      TextView tvJournalRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvJournalRetry == null) {
        break missingId;
      }

      // rootView is cast again for the rootView argument; it is the same object already held in
      // cLJournalItem.
      return new JournalItemBinding2((ConstraintLayout) rootView, btJournalPullPrinting, cLJournalItem,
          clJournalBlank, dividerJournal, ivJournalState, journalItemActionView, pbJournalProgress,
          progressbarDelete, progressbarPaging, tvJournalCancel, tvJournalDate, tvJournalName,
          tvJournalPrinter, tvJournalRetry);
    }
    // Example: with tvJournalDate and tvJournalRetry both absent, id still holds
    // R.id.tvJournalDate when the block is left, so only the date view's resource name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
