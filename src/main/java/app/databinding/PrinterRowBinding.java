/*
 * Gives typed, final references to the views of the printer_row layout. inflate builds the tree
 * from R.layout.printer_row and passes its root to bind. bind uses the root itself as the
 * container, finds the other four views by id, and hands all of them to the private constructor. A
 * child missing from the tree makes bind throw a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class PrinterRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clPrtListRowAbstractPrinterContainer;

  @NonNull
  public final ImageView ivPrtListRowAbstractPrinter;

  @NonNull
  public final TextView tvPrtListRowAbstractPrinterDetail;

  @NonNull
  public final TextView tvPrtListRowAbstractPrinterName;

  @NonNull
  public final View vPrtListRowAbstractPrinterDivider;

  /**
   * bind passes one root object as both rootView and the container parameter. The parameter view2
   * is stored in vPrtListRowAbstractPrinterDivider. The order here must match the constructor call
   * at the end of bind.
   */
  private PrinterRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrtListRowAbstractPrinterContainer,
      @NonNull ImageView ivPrtListRowAbstractPrinter,
      @NonNull TextView tvPrtListRowAbstractPrinterDetail,
      @NonNull TextView tvPrtListRowAbstractPrinterName,
      @NonNull View view2) {
    this.rootView = rootView;
    this.clPrtListRowAbstractPrinterContainer = clPrtListRowAbstractPrinterContainer;
    this.ivPrtListRowAbstractPrinter = ivPrtListRowAbstractPrinter;
    this.tvPrtListRowAbstractPrinterDetail = tvPrtListRowAbstractPrinterDetail;
    this.tvPrtListRowAbstractPrinterName = tvPrtListRowAbstractPrinterName;
    this.vPrtListRowAbstractPrinterDivider = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and attaching happens on the next step. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.printer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterRowBinding bind(@NonNull View rootView) {
    // The root itself serves as the row container; the children are looked up by id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before missing children are checked.
      ConstraintLayout clPrtListRowAbstractPrinterContainer = (ConstraintLayout) rootView;

      id = R.id.iv_prt_list_row_abstract_printer;
      ImageView ivPrtListRowAbstractPrinter = ViewBindings.findChildViewById(rootView, id);
      if (ivPrtListRowAbstractPrinter == null) {
        break missingId;
      }

      id = R.id.tv_prt_list_row_abstract_printer_detail;
      TextView tvPrtListRowAbstractPrinterDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtListRowAbstractPrinterDetail == null) {
        break missingId;
      }

      id = R.id.tv_prt_list_row_abstract_printer_name;
      TextView tvPrtListRowAbstractPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtListRowAbstractPrinterName == null) {
        break missingId;
      }

      // The divider field is filled from the id view2 and is typed only as View.
      id = R.id.view2;
      View vPrtListRowAbstractPrinterDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPrtListRowAbstractPrinterDivider == null) {
        break missingId;
      }

      return new PrinterRowBinding((ConstraintLayout) rootView, clPrtListRowAbstractPrinterContainer,
          ivPrtListRowAbstractPrinter, tvPrtListRowAbstractPrinterDetail,
          tvPrtListRowAbstractPrinterName, vPrtListRowAbstractPrinterDivider);
    }
    // Reached only through a break, with id set to the first missing view in lookup order.
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
