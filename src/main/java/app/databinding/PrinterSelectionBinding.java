/*
 * Binds the printer_selection layout, whose ConstraintLayout root carries three action buttons, a
 * container for the scan buttons, a guideline, a progress bar, a shadow line, tabs, a toolbar and
 * a pager. inflate creates the layout, attaches it to a parent only when asked, and passes the
 * root to bind. bind resolves all ten children one after another and stops at the first missing
 * one, reporting its resource name. Unlike some other bindings here, the container is a separate
 * child found by id, not the root.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/** ViewBinding for printer_selection.xml */
@SuppressWarnings("unused")
public final class PrinterSelectionBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btRelease;

  @NonNull
  public final MaterialButton btScanNFC;

  @NonNull
  public final MaterialButton btScanQR;

  /**
   * Looked up as a child by id, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout clScanButtonContainer;

  /**
   * Typed as a plain View, so callers get only the general View API for it.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ProgressBar pbPrinterSelection;

  /**
   * Also typed as a plain View; only its id and position in the search order matter to bind.
   */
  @NonNull
  public final View shadowLineSelectPrinter;

  @NonNull
  public final TabLayout tlPrinterSelection;

  @NonNull
  public final MaterialToolbar toolbarPrinterSelection;

  @NonNull
  public final ViewPager2 vpPrinterSelection;

  private PrinterSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btRelease, @NonNull MaterialButton btScanNFC,
      @NonNull MaterialButton btScanQR,
      @NonNull ConstraintLayout clScanButtonContainer, @NonNull View guideline,
      @NonNull ProgressBar pbPrinterSelection,
      @NonNull View shadowLineSelectPrinter, @NonNull TabLayout tlPrinterSelection,
      @NonNull MaterialToolbar toolbarPrinterSelection,
      @NonNull ViewPager2 vpPrinterSelection) {
    this.rootView = rootView;
    this.btRelease = btRelease;
    this.btScanNFC = btScanNFC;
    this.btScanQR = btScanQR;
    this.clScanButtonContainer = clScanButtonContainer;
    this.guideline = guideline;
    this.pbPrinterSelection = pbPrinterSelection;
    this.shadowLineSelectPrinter = shadowLineSelectPrinter;
    this.tlPrinterSelection = tlPrinterSelection;
    this.toolbarPrinterSelection = toolbarPrinterSelection;
    this.vpPrinterSelection = vpPrinterSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the root is added below, which requires a
    // non-null parent.
    final View root = inflater.inflate(R.layout.printer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Ten lookups run in the order the fields are declared. For example, if the progress bar and
    // the tabs are both missing, only pb_printer_selection is reported, because the break happens
    // at the sixth step.
    missingId: {
      id = R.id.bt_release;
      MaterialButton btRelease = ViewBindings.findChildViewById(rootView, id);
      if (btRelease == null) {
        break missingId;
      }

      // The id names are case-sensitive resource names; changing bt_scan_NFC or bt_scan_QR in the
      // layout without changing them here makes bind throw.
      id = R.id.bt_scan_NFC;
      MaterialButton btScanNFC = ViewBindings.findChildViewById(rootView, id);
      if (btScanNFC == null) {
        break missingId;
      }

      id = R.id.bt_scan_QR;
      MaterialButton btScanQR = ViewBindings.findChildViewById(rootView, id);
      if (btScanQR == null) {
        break missingId;
      }

      id = R.id.cl_scan_button_container;
      ConstraintLayout clScanButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clScanButtonContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pb_printer_selection;
      ProgressBar pbPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (pbPrinterSelection == null) {
        break missingId;
      }

      id = R.id.shadow_line_select_printer;
      View shadowLineSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (shadowLineSelectPrinter == null) {
        break missingId;
      }

      id = R.id.tl_printer_selection;
      TabLayout tlPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (tlPrinterSelection == null) {
        break missingId;
      }

      id = R.id.toolbar_printer_selection;
      MaterialToolbar toolbarPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrinterSelection == null) {
        break missingId;
      }

      id = R.id.vp_printer_selection;
      ViewPager2 vpPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (vpPrinterSelection == null) {
        break missingId;
      }

      // The root cast runs only after all ten views are found; a root that is not a
      // ConstraintLayout then raises ClassCastException instead of a missing-id error.
      return new PrinterSelectionBinding((ConstraintLayout) rootView, btRelease,
          btScanNFC, btScanQR, clScanButtonContainer, guideline,
          pbPrinterSelection, shadowLineSelectPrinter, tlPrinterSelection,
          toolbarPrinterSelection, vpPrinterSelection);
    }
    // Uses the id left by the break to produce a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
