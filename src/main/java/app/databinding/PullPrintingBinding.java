/*
 * Binds the pull_printing layout: a ConstraintLayout root with three tappable cards, a toolbar and
 * an explanation text. inflate creates the layout, optionally adds it to a parent and then calls
 * bind. bind looks up the five children in a fixed order, passes them to the constructor in that
 * same order, and throws naming the first id it cannot find.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

/** ViewBinding for pull_printing.xml */
@SuppressWarnings("unused")
public final class PullPrintingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvStartNfcScan;

  @NonNull
  public final CardView cvStartQrScan;

  @NonNull
  public final CardView cvStartSelectPrinter;

  /**
   * Filled from the view with id pull_printing_explanation, which the constructor receives under a
   * different parameter name.
   */
  @NonNull
  public final TextView pullPrintingExplanation;

  @NonNull
  public final MaterialToolbar toolbarPullPrinting;

  /**
   * Takes the toolbar before the explanation text. This follows the lookup order in bind, not the
   * field declaration order, so arguments must be passed by this signature.
   */
  private PullPrintingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvStartNfcScan, @NonNull CardView cvStartQrScan,
      @NonNull CardView cvStartSelectPrinter,
      @NonNull MaterialToolbar toolbarPullPrinting,
      @NonNull TextView tvPullPrintingExplanation) {
    this.rootView = rootView;
    this.cvStartNfcScan = cvStartNfcScan;
    this.cvStartQrScan = cvStartQrScan;
    this.cvStartSelectPrinter = cvStartSelectPrinter;
    this.pullPrintingExplanation = tvPullPrintingExplanation;
    this.toolbarPullPrinting = toolbarPullPrinting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullPrintingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullPrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attaching below needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.pull_printing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullPrintingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cv_start_nfc_scan;
      CardView cvStartNfcScan = ViewBindings.findChildViewById(rootView, id);
      if (cvStartNfcScan == null) {
        break missingId;
      }

      id = R.id.cv_start_qr_scan;
      CardView cvStartQrScan = ViewBindings.findChildViewById(rootView, id);
      if (cvStartQrScan == null) {
        break missingId;
      }

      id = R.id.cv_start_select_printer;
      CardView cvStartSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cvStartSelectPrinter == null) {
        break missingId;
      }

      // The toolbar is checked before the explanation text, so if both are missing only the
      // toolbar's id is reported.
      id = R.id.toolbar_pull_printing;
      MaterialToolbar toolbarPullPrinting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPullPrinting == null) {
        break missingId;
      }

      id = R.id.pull_printing_explanation;
      TextView tvPullPrintingExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvPullPrintingExplanation == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type raises ClassCastException after all five
      // lookups have succeeded.
      return new PullPrintingBinding((ConstraintLayout) rootView, cvStartNfcScan,
          cvStartQrScan, cvStartSelectPrinter, toolbarPullPrinting,
          tvPullPrintingExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
