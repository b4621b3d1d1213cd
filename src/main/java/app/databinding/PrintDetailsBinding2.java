/*
 * Binds the print_details layout, whose LinearLayout root contains a done button, a resolution
 * spinner and a toolbar. inflate builds the layout, attaches it only when asked, and passes the
 * root to bind. bind finds each child by id in a fixed order and throws naming the first one that
 * is absent.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** ViewBinding for print_details.xml */
@SuppressWarnings("unused")
public final class PrintDetailsBinding2 implements ViewBinding {
  /**
   * Holds the root view itself; the three public fields are children found beneath it.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final Spinner resolutionSpinner;

  @NonNull
  public final MaterialToolbar toolbarPrintDetails;

  private PrintDetailsBinding2(@NonNull LinearLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull Spinner resolutionSpinner,
      @NonNull MaterialToolbar toolbarPrintDetails) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.resolutionSpinner = resolutionSpinner;
    this.toolbarPrintDetails = toolbarPrintDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintDetailsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned root the same whether or not it is attached below;
    // attaching needs a non-null parent.
    final View root = inflater.inflate(R.layout.print_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintDetailsBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Search order is done button, spinner, toolbar; with several views missing, only the earliest
    // is named.
    missingId: {
      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.resolution_spinner;
      Spinner resolutionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (resolutionSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_print_details;
      MaterialToolbar toolbarPrintDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrintDetails == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type raises ClassCastException after all lookups
      // have succeeded.
      return new PrintDetailsBinding2((LinearLayout) rootView, doneButton,
          resolutionSpinner, toolbarPrintDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
