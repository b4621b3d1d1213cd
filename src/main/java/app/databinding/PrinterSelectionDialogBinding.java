/*
 * Binds the printer_selection_dialog layout. Its SwipeRefreshLayout root holds a printer list, a
 * "no printer" text, a card and container describing the selected printer, a driver selection row
 * with its arrow, a last-used overlay, an included error container, title and detail texts, and a
 * bottom spacer. inflate and bind share one path: bind resolves seventeen views in a fixed order,
 * wraps the included error container in its own binding, and returns the binding only if nothing
 * is missing. The refreshLayout field and getRoot return the same SwipeRefreshLayout, so refresh
 * state set through either is shared.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class PrinterSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout printerDriverContainer;

  @NonNull
  public final ConstraintLayout printerSelectionContainer;

  @NonNull
  public final ConstraintLayout selectedPrinterContainer;

  @NonNull
  public final MaterialCardView selectedPrinterCard;

  @NonNull
  public final View selectedPrinterDivider;

  /**
   * Holds a nested binding object for the included error layout, not the included view itself.
   */
  @NonNull
  public final ErrorContainerBinding errorContainer;

  @NonNull
  public final ImageView driverArrow;

  @NonNull
  public final View lastUsedOverlay;

  @NonNull
  public final RecyclerView printerList;

  /**
   * Same object as rootView; bind casts the root rather than looking this view up.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView noPrinterText;

  @NonNull
  public final TextView selectDriverText;

  @NonNull
  public final TextView selectTitleText;

  @NonNull
  public final TextView selectedDetailText;

  @NonNull
  public final TextView selectedDriverText;

  @NonNull
  public final TextView selectedNameText;

  @NonNull
  public final TextView selectedTitleText;

  /**
   * A plain View, yet required like the others: bind fails if the layout drops it.
   */
  @NonNull
  public final View bottomSpacer;

  /**
   * Nineteen arguments are assigned positionally. bind must pass them in exactly this order,
   * because several share a type and a swap would compile but attach the wrong view to a field.
   */
  private PrinterSelectionDialogBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clPrinterDriverClickContainer,
      @NonNull ConstraintLayout clPrinterSelection,
      @NonNull ConstraintLayout clSelectedPrinter,
      @NonNull MaterialCardView cvSelectedPrinter,
      @NonNull View dividerSelectedPrinter,
      @NonNull ErrorContainerBinding inclErrorContainer,
      @NonNull ImageView ivSelectPrinterDriverArrow,
      @NonNull View lastUsedOverlay, @NonNull RecyclerView rvDlgPrinterSelection,
      @NonNull SwipeRefreshLayout srlDlgPrinterSelection, @NonNull TextView tvNoPrinterFound,
      @NonNull TextView tvSelectPrinterDriver,
      @NonNull TextView tvSelectPrinterTitle,
      @NonNull TextView tvSelectedPrinterDetail,
      @NonNull TextView tvSelectedPrinterDriver,
      @NonNull TextView tvSelectedPrinterName,
      @NonNull TextView tvSelectedPrinterTitle,
      @NonNull View vSelectPrinterBottomSpacer) {
    this.rootView = rootView;
    this.printerDriverContainer = clPrinterDriverClickContainer;
    this.printerSelectionContainer = clPrinterSelection;
    this.selectedPrinterContainer = clSelectedPrinter;
    this.selectedPrinterCard = cvSelectedPrinter;
    this.selectedPrinterDivider = dividerSelectedPrinter;
    this.errorContainer = inclErrorContainer;
    this.driverArrow = ivSelectPrinterDriverArrow;
    this.lastUsedOverlay = lastUsedOverlay;
    this.printerList = rvDlgPrinterSelection;
    this.refreshLayout = srlDlgPrinterSelection;
    this.noPrinterText = tvNoPrinterFound;
    this.selectDriverText = tvSelectPrinterDriver;
    this.selectTitleText = tvSelectPrinterTitle;
    this.selectedDetailText = tvSelectedPrinterDetail;
    this.selectedDriverText = tvSelectedPrinterDriver;
    this.selectedNameText = tvSelectedPrinterName;
    this.selectedTitleText = tvSelectedPrinterTitle;
    this.bottomSpacer = vSelectPrinterBottomSpacer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog content is inflated with parent only to get layout params. Attaching happens
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.printer_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterSelectionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.printerDriverContainer;
      ConstraintLayout clPrinterDriverClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPrinterDriverClickContainer == null) {
        break missingId;
      }

      id = R.id.printerSelectionContainer;
      ConstraintLayout clPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (clPrinterSelection == null) {
        break missingId;
      }

      id = R.id.selectedPrinterContainer;
      ConstraintLayout clSelectedPrinter = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedPrinter == null) {
        break missingId;
      }

      id = R.id.selectedPrinterCard;
      MaterialCardView cvSelectedPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cvSelectedPrinter == null) {
        break missingId;
      }

      id = R.id.selectedPrinterDivider;
      View dividerSelectedPrinter = ViewBindings.findChildViewById(rootView, id);
      if (dividerSelectedPrinter == null) {
        break missingId;
      }

      // The included error layout is located as a single view by this id, and that view, rather
      // than rootView, is handed to ErrorContainerBinding.bind. Any exception thrown inside that
      // call propagates directly and never reaches the missing-id message below.
      id = R.id.errorContainer;
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.driverArrow;
      ImageView ivSelectPrinterDriverArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPrinterDriverArrow == null) {
        break missingId;
      }

      id = R.id.lastUsedOverlay;
      View lastUsedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedOverlay == null) {
        break missingId;
      }

      id = R.id.printerList;
      RecyclerView rvDlgPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvDlgPrinterSelection == null) {
        break missingId;
      }

      // The root is cast only after nine lookups succeed, so a root that is not a
      // SwipeRefreshLayout throws a ClassCastException here rather than earlier.
      SwipeRefreshLayout srlDlgPrinterSelection = (SwipeRefreshLayout) rootView;

      // The remaining lookups cover the text views and the spacer. Their order only decides which
      // id the error names when several are absent.
      id = R.id.noPrinterText;
      TextView tvNoPrinterFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPrinterFound == null) {
        break missingId;
      }

      id = R.id.selectDriverText;
      TextView tvSelectPrinterDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPrinterDriver == null) {
        break missingId;
      }

      id = R.id.selectTitleText;
      TextView tvSelectPrinterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPrinterTitle == null) {
        break missingId;
      }

      id = R.id.selectedDetailText;
      TextView tvSelectedPrinterDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrinterDetail == null) {
        break missingId;
      }

      id = R.id.selectedDriverText;
      TextView tvSelectedPrinterDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrinterDriver == null) {
        break missingId;
      }

      id = R.id.selectedNameText;
      TextView tvSelectedPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrinterName == null) {
        break missingId;
      }

      id = R.id.selectedTitleText;
      TextView tvSelectedPrinterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrinterTitle == null) {
        break missingId;
      }

      id = R.id.bottomSpacer;
      View vSelectPrinterBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vSelectPrinterBottomSpacer == null) {
        break missingId;
      }

      // srlDlgPrinterSelection and the first argument are both the cast root, so rootView and
      // refreshLayout end up as one object.
      return new PrinterSelectionDialogBinding((SwipeRefreshLayout) rootView,
          clPrinterDriverClickContainer, clPrinterSelection, clSelectedPrinter, cvSelectedPrinter,
          dividerSelectedPrinter, binding_inclErrorContainer, ivSelectPrinterDriverArrow,
          lastUsedOverlay, rvDlgPrinterSelection, srlDlgPrinterSelection, tvNoPrinterFound,
          tvSelectPrinterDriver, tvSelectPrinterTitle, tvSelectedPrinterDetail,
          tvSelectedPrinterDriver, tvSelectedPrinterName, tvSelectedPrinterTitle,
          vSelectPrinterBottomSpacer);
    }
    // Example: if errorContainer is missing, id was set to R.id.errorContainer just before the
    // break, so the message names that id and ErrorContainerBinding.bind is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
