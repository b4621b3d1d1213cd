/*
 * Gives typed, final references to the fourteen child views of the pull_print_sheet layout, among
 * them two checkboxes, a RecyclerView and a MaterialButton. inflate builds the tree from
 * R.layout.pull_print_sheet and passes its root to bind. bind finds each child by id in a fixed
 * order and hands them to the private constructor in that order. The object keeps only these
 * references, and a child missing from the tree makes bind throw a NullPointerException naming the
 * first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

import com.google.android.material.button.MaterialButton;

/**
 * Every public field is final and set only by the private constructor, which only bind calls, so
 * the views never change for an instance.
 */
public final class PullPrintSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSheetStartPullPrinting;

  @NonNull
  public final AppCompatCheckBox cbDeleteAfterPrint;

  /**
   * Looked up under cb_sheet_choose_pull_job, whereas the same-named field in the journal_item
   * binding uses cb_sheet_choose_pull_job_item, so the two layouts use distinct ids.
   */
  @NonNull
  public final AppCompatCheckBox cbSheetChoosePullJob;

  @NonNull
  public final View devider;

  /**
   * Filled from R.id.devider2, while devider holds the view under R.id.devider.
   */
  @NonNull
  public final View devider1;

  @NonNull
  public final ImageView ivCloseSheet;

  @NonNull
  public final ImageView ivDeleteAfterPrintInfo;

  @NonNull
  public final ImageView ivPrinterIcon;

  /**
   * Only the reference is held; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvPullJobs;

  @NonNull
  public final TextView tvDeleteAfterPrint;

  @NonNull
  public final TextView tvPrinterLocation;

  @NonNull
  public final TextView tvPrinterName;

  @NonNull
  public final TextView tvSelectAPrinter;

  @NonNull
  public final TextView tvSelectedPrinters;

  /**
   * The parameter named devider2 is stored in devider1. Parameters follow the order of the lookups
   * in bind, so a new view must be added to both in step.
   */
  private PullPrintSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSheetStartPullPrinting,
      @NonNull AppCompatCheckBox cbDeleteAfterPrint, @NonNull AppCompatCheckBox cbSheetChoosePullJob,
      @NonNull View devider, @NonNull View devider2, @NonNull ImageView ivCloseSheet,
      @NonNull ImageView ivDeleteAfterPrintInfo, @NonNull ImageView ivPrinterIcon,
      @NonNull RecyclerView rvPullJobs, @NonNull TextView tvDeleteAfterPrint,
      @NonNull TextView tvPrinterLocation, @NonNull TextView tvPrinterName,
      @NonNull TextView tvSelectAPrinter, @NonNull TextView tvSelectedPrinters) {
    this.rootView = rootView;
    this.btnSheetStartPullPrinting = btnSheetStartPullPrinting;
    this.cbDeleteAfterPrint = cbDeleteAfterPrint;
    this.cbSheetChoosePullJob = cbSheetChoosePullJob;
    this.devider = devider;
    this.devider1 = devider2;
    this.ivCloseSheet = ivCloseSheet;
    this.ivDeleteAfterPrintInfo = ivDeleteAfterPrintInfo;
    this.ivPrinterIcon = ivPrinterIcon;
    this.rvPullJobs = rvPullJobs;
    this.tvDeleteAfterPrint = tvDeleteAfterPrint;
    this.tvPrinterLocation = tvPrinterLocation;
    this.tvPrinterName = tvPrinterName;
    this.tvSelectAPrinter = tvSelectAPrinter;
    this.tvSelectedPrinters = tvSelectedPrinters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullPrintSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullPrintSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and attaching is left to the next step. false
    // keeps this call returning the layout's root rather than parent.
    View root = inflater.inflate(R.layout.pull_print_sheet, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullPrintSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break exits with id naming the failed lookup. The return is reached only when all
    // fourteen views are found.
    missingId: {
      id = R.id.btn_sheet_start_pull_printing;
      MaterialButton btnSheetStartPullPrinting = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetStartPullPrinting == null) {
        break missingId;
      }

      id = R.id.cb_delete_after_print;
      AppCompatCheckBox cbDeleteAfterPrint = ViewBindings.findChildViewById(rootView, id);
      if (cbDeleteAfterPrint == null) {
        break missingId;
      }

      id = R.id.cb_sheet_choose_pull_job;
      AppCompatCheckBox cbSheetChoosePullJob = ViewBindings.findChildViewById(rootView, id);
      if (cbSheetChoosePullJob == null) {
        break missingId;
      }

      id = R.id.devider;
      View devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      // Separate lookups for devider and devider2 fill two different fields, and each id must be
      // present in the layout.
      id = R.id.devider2;
      View devider1 = ViewBindings.findChildViewById(rootView, id);
      if (devider1 == null) {
        break missingId;
      }

      id = R.id.iv_close_sheet;
      ImageView ivCloseSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSheet == null) {
        break missingId;
      }

      id = R.id.iv_delete_after_print_info;
      ImageView ivDeleteAfterPrintInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAfterPrintInfo == null) {
        break missingId;
      }

      id = R.id.iv_printer_icon;
      ImageView ivPrinterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinterIcon == null) {
        break missingId;
      }

      id = R.id.rv_pull_jobs;
      RecyclerView rvPullJobs = ViewBindings.findChildViewById(rootView, id);
      if (rvPullJobs == null) {
        break missingId;
      }

      id = R.id.tv_delete_after_print;
      TextView tvDeleteAfterPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAfterPrint == null) {
        break missingId;
      }

      id = R.id.tv_printer_location;
      TextView tvPrinterLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterLocation == null) {
        break missingId;
      }

      id = R.id.tv_printer_name;
      TextView tvPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterName == null) {
        break missingId;
      }

      id = R.id.tv_select_a_printer;
      TextView tvSelectAPrinter = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAPrinter == null) {
        break missingId;
      }

      id = R.id.tv_selected_printers;
      TextView tvSelectedPrinters = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPrinters == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new PullPrintSheetBinding((ConstraintLayout) rootView, btnSheetStartPullPrinting,
          cbDeleteAfterPrint, cbSheetChoosePullJob, devider, devider1, ivCloseSheet,
          ivDeleteAfterPrintInfo, ivPrinterIcon, rvPullJobs, tvDeleteAfterPrint, tvPrinterLocation,
          tvPrinterName, tvSelectAPrinter, tvSelectedPrinters);
    }
    // getResourceName gives the package:type/entry name for id, which still holds the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
