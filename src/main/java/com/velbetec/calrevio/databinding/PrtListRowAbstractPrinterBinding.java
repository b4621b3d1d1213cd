/*
 * Holds typed references to the views of one prt_list_row_abstract_printer row: its container, an
 * icon, detail and name text views, and a plain view. The inflate overloads create the layout and
 * pass its root to bind. bind looks up each child in a fixed order and either builds the binding
 * or throws a NullPointerException that names the first id it could not find.
 */
package com.velbetec.calrevio.databinding;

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

public final class PrtListRowAbstractPrinterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by a child lookup.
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
  public final View view2;

  private PrtListRowAbstractPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrtListRowAbstractPrinterContainer,
      @NonNull ImageView ivPrtListRowAbstractPrinter,
      @NonNull TextView tvPrtListRowAbstractPrinterDetail,
      @NonNull TextView tvPrtListRowAbstractPrinterName, @NonNull View view2) {
    this.rootView = rootView;
    this.clPrtListRowAbstractPrinterContainer = clPrtListRowAbstractPrinterContainer;
    this.ivPrtListRowAbstractPrinter = ivPrtListRowAbstractPrinter;
    this.tvPrtListRowAbstractPrinterDetail = tvPrtListRowAbstractPrinterDetail;
    this.tvPrtListRowAbstractPrinterName = tvPrtListRowAbstractPrinterName;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrtListRowAbstractPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is left detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrtListRowAbstractPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the row root, not the parent. Attaching
    // happens afterwards only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.prt_list_row_abstract_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrtListRowAbstractPrinterBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the exception can report exactly which view was
    // absent.
    int id;
    missingId: {
      // Cast first, so a root of another type fails with ClassCastException before any child is
      // checked.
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

      // view2 is checked last, so its id is reported only when the icon and both text views are
      // present.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new PrtListRowAbstractPrinterBinding((ConstraintLayout) rootView,
          clPrtListRowAbstractPrinterContainer, ivPrtListRowAbstractPrinter,
          tvPrtListRowAbstractPrinterDetail, tvPrtListRowAbstractPrinterName, view2);
    }
    // The message uses the resource name instead of the raw int, e.g. a name ending in
    // ":id/view2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
