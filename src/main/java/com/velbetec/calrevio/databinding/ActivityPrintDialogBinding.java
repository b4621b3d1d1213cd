/*
 * Wraps the print dialog screen's layout in one object that holds a typed reference to each of its
 * views, so callers reach them through fields instead of repeated id lookups. The two inflate
 * methods build the view tree from R.layout.activity_print_dialog and hand its root to bind. bind
 * looks up every id beneath that root and passes the results to the private constructor. A
 * required view that can't be found stops bind with a NullPointerException naming the missing id,
 * while the six views typed @Nullable are kept as found or null. The included error area is
 * exposed as its own ErrorContainerBinding rather than as a View.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.velbetec.calrevio.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * All fields are final, so a binding never changes which views it points to after creation, and it
 * no longer matches the screen if the layout is inflated again.
 */
public final class ActivityPrintDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed back by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrtDlgMainPrintButton;

  @NonNull
  public final MaterialButton btnPrtDlgSuccessfulPrintJobStartButton;

  /**
   * May be null because bind looks this view up without a null check, so code touching it must
   * test for null first; the same holds for ivResize, swResize and the three tvResize text views.
   */
  @Nullable
  public final ConstraintLayout clPrtDlgMainImageSettings;

  @NonNull
  public final ConstraintLayout constraintlayoutColor;

  @NonNull
  public final ConstraintLayout constraintlayoutCopies;

  @NonNull
  public final ConstraintLayout constraintlayoutDuplex;

  @NonNull
  public final ConstraintLayout constraintlayoutMediaType;

  @NonNull
  public final ConstraintLayout constraintlayoutOrientation;

  @NonNull
  public final ConstraintLayout constraintlayoutResolution;

  @NonNull
  public final TextInputEditText etCopies;

  @NonNull
  public final ImageView imageviewColor;

  @NonNull
  public final ImageView imageviewCopies;

  @NonNull
  public final ImageView imageviewDuplex;

  @NonNull
  public final ImageView imageviewMediaType;

  @NonNull
  public final ImageView imageviewOrientation;

  @NonNull
  public final ImageView imageviewResolution;

  /**
   * Holds the binding of the included error layout, not the included view itself; the root of that
   * binding is the view found under R.id.incl_errorContainer.
   */
  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  @NonNull
  public final ImageView ivActivityPrintBack;

  @NonNull
  public final ImageView ivPrtDlgMainDriverImage;

  @NonNull
  public final ImageView ivPrtDlgMainPrinterImage;

  /**
   * Null when the inflated layout has no view with R.id.iv_resize.
   */
  @Nullable
  public final ImageView ivResize;

  @NonNull
  public final ConstraintLayout llDialogTitle;

  @NonNull
  public final LinearLayout llPrinterSettings;

  @NonNull
  public final LinearLayout llPrtDlgMainDriverTextContainer;

  @NonNull
  public final LinearLayout llPrtDlgMainPrinterTextContainer;

  @NonNull
  public final LinearLayout llPrtDlgSuccessfulPrintJobStart;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final ConstraintLayout noDriverView;

  @NonNull
  public final ProgressBar pbPrinterSettings;

  @NonNull
  public final RelativeLayout rlPrtDlgMainDriverSelectContainer;

  @NonNull
  public final RelativeLayout rlPrtDlgMainPrinterSelectContainer;

  @NonNull
  public final Spinner spnColors;

  @NonNull
  public final Spinner spnDuplex;

  @NonNull
  public final Spinner spnMediaType;

  @NonNull
  public final Spinner spnOrientation;

  @NonNull
  public final Spinner spnResolution;

  @NonNull
  public final TextView subText;

  @NonNull
  public final ScrollView svPrtDlgMain;

  /**
   * Null when no view with R.id.sw_resize exists under the root, so reading its state or attaching
   * a listener needs a null guard.
   */
  @Nullable
  public final SwitchMaterial swResize;

  @NonNull
  public final TextView tvActivityPrintDialogTitle;

  @NonNull
  public final TextView tvColors;

  @NonNull
  public final TextView tvCopies;

  @NonNull
  public final TextView tvDuplex;

  @NonNull
  public final TextView tvMediaType;

  @NonNull
  public final TextView tvOrientation;

  @NonNull
  public final TextView tvPrtDlgMainDriverNameSubText;

  @NonNull
  public final TextView tvPrtDlgMainDriverNameText;

  @NonNull
  public final TextView tvPrtDlgMainPrinterNameSubText;

  @NonNull
  public final TextView tvPrtDlgMainPrinterNameText;

  @NonNull
  public final TextView tvRequestDriver;

  /**
   * This and the two text fields after it are nullable and are filled without a check in bind.
   */
  @Nullable
  public final TextView tvResizeDescription;

  @Nullable
  public final TextView tvResizeHeadline;

  @Nullable
  public final TextView tvResizeTitel;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSuccessfulPrintJobStartExplanation;

  @NonNull
  public final TextView tvSuccessfulPrintJobStartHeadline;

  private ActivityPrintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPrtDlgMainPrintButton,
      @NonNull MaterialButton btnPrtDlgSuccessfulPrintJobStartButton,
      @Nullable ConstraintLayout clPrtDlgMainImageSettings,
      @NonNull ConstraintLayout constraintlayoutColor,
      @NonNull ConstraintLayout constraintlayoutCopies,
      @NonNull ConstraintLayout constraintlayoutDuplex,
      @NonNull ConstraintLayout constraintlayoutMediaType,
      @NonNull ConstraintLayout constraintlayoutOrientation,
      @NonNull ConstraintLayout constraintlayoutResolution, @NonNull TextInputEditText etCopies,
      @NonNull ImageView imageviewColor, @NonNull ImageView imageviewCopies,
      @NonNull ImageView imageviewDuplex, @NonNull ImageView imageviewMediaType,
      @NonNull ImageView imageviewOrientation, @NonNull ImageView imageviewResolution,
      @NonNull ErrorContainerBinding inclErrorContainer, @NonNull ImageView ivActivityPrintBack,
      @NonNull ImageView ivPrtDlgMainDriverImage, @NonNull ImageView ivPrtDlgMainPrinterImage,
      @Nullable ImageView ivResize, @NonNull ConstraintLayout llDialogTitle,
      @NonNull LinearLayout llPrinterSettings,
      @NonNull LinearLayout llPrtDlgMainDriverTextContainer,
      @NonNull LinearLayout llPrtDlgMainPrinterTextContainer,
      @NonNull LinearLayout llPrtDlgSuccessfulPrintJobStart, @NonNull TextView mainText,
      @NonNull ConstraintLayout noDriverView, @NonNull ProgressBar pbPrinterSettings,
      @NonNull RelativeLayout rlPrtDlgMainDriverSelectContainer,
      @NonNull RelativeLayout rlPrtDlgMainPrinterSelectContainer, @NonNull Spinner spnColors,
      @NonNull Spinner spnDuplex, @NonNull Spinner spnMediaType, @NonNull Spinner spnOrientation,
      @NonNull Spinner spnResolution, @NonNull TextView subText, @NonNull ScrollView svPrtDlgMain,
      @Nullable SwitchMaterial swResize, @NonNull TextView tvActivityPrintDialogTitle,
      @NonNull TextView tvColors, @NonNull TextView tvCopies, @NonNull TextView tvDuplex,
      @NonNull TextView tvMediaType, @NonNull TextView tvOrientation,
      @NonNull TextView tvPrtDlgMainDriverNameSubText,
      @NonNull TextView tvPrtDlgMainDriverNameText,
      @NonNull TextView tvPrtDlgMainPrinterNameSubText,
      @NonNull TextView tvPrtDlgMainPrinterNameText, @NonNull TextView tvRequestDriver,
      @Nullable TextView tvResizeDescription, @Nullable TextView tvResizeHeadline,
      @Nullable TextView tvResizeTitel, @NonNull TextView tvResolution,
      @NonNull TextView tvSuccessfulPrintJobStartExplanation,
      @NonNull TextView tvSuccessfulPrintJobStartHeadline) {
    this.rootView = rootView;
    this.btnPrtDlgMainPrintButton = btnPrtDlgMainPrintButton;
    this.btnPrtDlgSuccessfulPrintJobStartButton = btnPrtDlgSuccessfulPrintJobStartButton;
    this.clPrtDlgMainImageSettings = clPrtDlgMainImageSettings;
    this.constraintlayoutColor = constraintlayoutColor;
    this.constraintlayoutCopies = constraintlayoutCopies;
    this.constraintlayoutDuplex = constraintlayoutDuplex;
    this.constraintlayoutMediaType = constraintlayoutMediaType;
    this.constraintlayoutOrientation = constraintlayoutOrientation;
    this.constraintlayoutResolution = constraintlayoutResolution;
    this.etCopies = etCopies;
    this.imageviewColor = imageviewColor;
    this.imageviewCopies = imageviewCopies;
    this.imageviewDuplex = imageviewDuplex;
    this.imageviewMediaType = imageviewMediaType;
    this.imageviewOrientation = imageviewOrientation;
    this.imageviewResolution = imageviewResolution;
    this.inclErrorContainer = inclErrorContainer;
    this.ivActivityPrintBack = ivActivityPrintBack;
    this.ivPrtDlgMainDriverImage = ivPrtDlgMainDriverImage;
    this.ivPrtDlgMainPrinterImage = ivPrtDlgMainPrinterImage;
    this.ivResize = ivResize;
    this.llDialogTitle = llDialogTitle;
    this.llPrinterSettings = llPrinterSettings;
    this.llPrtDlgMainDriverTextContainer = llPrtDlgMainDriverTextContainer;
    this.llPrtDlgMainPrinterTextContainer = llPrtDlgMainPrinterTextContainer;
    this.llPrtDlgSuccessfulPrintJobStart = llPrtDlgSuccessfulPrintJobStart;
    this.mainText = mainText;
    this.noDriverView = noDriverView;
    this.pbPrinterSettings = pbPrinterSettings;
    this.rlPrtDlgMainDriverSelectContainer = rlPrtDlgMainDriverSelectContainer;
    this.rlPrtDlgMainPrinterSelectContainer = rlPrtDlgMainPrinterSelectContainer;
    this.spnColors = spnColors;
    this.spnDuplex = spnDuplex;
    this.spnMediaType = spnMediaType;
    this.spnOrientation = spnOrientation;
    this.spnResolution = spnResolution;
    this.subText = subText;
    this.svPrtDlgMain = svPrtDlgMain;
    this.swResize = swResize;
    this.tvActivityPrintDialogTitle = tvActivityPrintDialogTitle;
    this.tvColors = tvColors;
    this.tvCopies = tvCopies;
    this.tvDuplex = tvDuplex;
    this.tvMediaType = tvMediaType;
    this.tvOrientation = tvOrientation;
    this.tvPrtDlgMainDriverNameSubText = tvPrtDlgMainDriverNameSubText;
    this.tvPrtDlgMainDriverNameText = tvPrtDlgMainDriverNameText;
    this.tvPrtDlgMainPrinterNameSubText = tvPrtDlgMainPrinterNameSubText;
    this.tvPrtDlgMainPrinterNameText = tvPrtDlgMainPrinterNameText;
    this.tvRequestDriver = tvRequestDriver;
    this.tvResizeDescription = tvResizeDescription;
    this.tvResizeHeadline = tvResizeHeadline;
    this.tvResizeTitel = tvResizeTitel;
    this.tvResolution = tvResolution;
    this.tvSuccessfulPrintJobStartExplanation = tvSuccessfulPrintJobStartExplanation;
    this.tvSuccessfulPrintJobStartHeadline = tvSuccessfulPrintJobStartHeadline;
  }

  /**
   * Returns the top ConstraintLayout, the view a caller shows or attaches to display the whole
   * dialog layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching; with no parent the inflater creates no layout
   * params for the root, so the root's own layout attributes take effect only once it is placed in
   * a container.
   */
  @NonNull
  public static ActivityPrintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater build layout params for the root even when attachToParent is false.
   * When attachToParent is true, parent must be non-null, since it is dereferenced without a
   * check.
   */
  @NonNull
  public static ActivityPrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the root afterwards: with true, LayoutInflater would
    // return the parent instead of the inflated root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_print_dialog, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the layout params the inflater derived
      // from parent.
      parent.addView(root);
    }
    // The root is already attached at this point when attachToParent is true, so a missing
    // required view throws from bind while the half-ready layout stays inside parent.
    return bind(root);
  }

  /**
   * Resolves each id in the order the fields are declared and never returns null: it returns a
   * complete binding or throws.
   */
  @NonNull
  public static ActivityPrintDialogBinding bind(@NonNull View rootView) {
    // Views that may be absent in some layout variants are not checked for null.
    int id;
    // Labeled block: any failed required lookup does break missingId, which skips the return at
    // its end and lands on the throw below with id still holding the failed id. Reaching the
    // return means every required view was found.
    missingId: {
      // id is set before every lookup, optional ones included, so after a break it names exactly
      // the view looked up last.
      id = R.id.btn_prt_dlg_main_print_button;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. Its result is cast to the declared type, so a view of another class
      // under this id throws ClassCastException here rather than counting as missing.
      MaterialButton btnPrtDlgMainPrintButton = ViewBindings.findChildViewById(rootView, id);
      if (btnPrtDlgMainPrintButton == null) {
        break missingId;
      }

      id = R.id.btn_prt_dlg_successful_print_job_start_button;
      MaterialButton btnPrtDlgSuccessfulPrintJobStartButton = ViewBindings.findChildViewById(rootView, id);
      if (btnPrtDlgSuccessfulPrintJobStartButton == null) {
        break missingId;
      }

      // Optional view: a null here is kept and passed to the constructor instead of ending the
      // block.
      id = R.id.cl_prt_dlg_main_image_settings;
      ConstraintLayout clPrtDlgMainImageSettings = ViewBindings.findChildViewById(rootView, id);

      id = R.id.constraintlayout_color;
      ConstraintLayout constraintlayoutColor = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutColor == null) {
        break missingId;
      }

      id = R.id.constraintlayout_copies;
      ConstraintLayout constraintlayoutCopies = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutCopies == null) {
        break missingId;
      }

      id = R.id.constraintlayout_duplex;
      ConstraintLayout constraintlayoutDuplex = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutDuplex == null) {
        break missingId;
      }

      id = R.id.constraintlayout_media_type;
      ConstraintLayout constraintlayoutMediaType = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutMediaType == null) {
        break missingId;
      }

      id = R.id.constraintlayout_orientation;
      ConstraintLayout constraintlayoutOrientation = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutOrientation == null) {
        break missingId;
      }

      id = R.id.constraintlayout_resolution;
      ConstraintLayout constraintlayoutResolution = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutResolution == null) {
        break missingId;
      }

      id = R.id.et_copies;
      TextInputEditText etCopies = ViewBindings.findChildViewById(rootView, id);
      if (etCopies == null) {
        break missingId;
      }

      id = R.id.imageview_color;
      ImageView imageviewColor = ViewBindings.findChildViewById(rootView, id);
      if (imageviewColor == null) {
        break missingId;
      }

      id = R.id.imageview_copies;
      ImageView imageviewCopies = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCopies == null) {
        break missingId;
      }

      id = R.id.imageview_duplex;
      ImageView imageviewDuplex = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDuplex == null) {
        break missingId;
      }

      id = R.id.imageview_media_type;
      ImageView imageviewMediaType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMediaType == null) {
        break missingId;
      }

      id = R.id.imageview_orientation;
      ImageView imageviewOrientation = ViewBindings.findChildViewById(rootView, id);
      if (imageviewOrientation == null) {
        break missingId;
      }

      id = R.id.imageview_resolution;
      ImageView imageviewResolution = ViewBindings.findChildViewById(rootView, id);
      if (imageviewResolution == null) {
        break missingId;
      }

      id = R.id.incl_errorContainer;
      // Looked up as a plain View because it is the root of an included layout; only its presence
      // is checked here.
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      // Wraps the included view in ErrorContainerBinding; any check of the views inside it belongs
      // to that call, and whatever it throws passes straight out of bind.
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.iv_activity_print_back;
      ImageView ivActivityPrintBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityPrintBack == null) {
        break missingId;
      }

      id = R.id.iv_prt_dlg_main_driver_image;
      ImageView ivPrtDlgMainDriverImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrtDlgMainDriverImage == null) {
        break missingId;
      }

      id = R.id.iv_prt_dlg_main_printer_image;
      ImageView ivPrtDlgMainPrinterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrtDlgMainPrinterImage == null) {
        break missingId;
      }

      // Optional like clPrtDlgMainImageSettings; the only other unchecked lookups are sw_resize
      // and the three tv_resize ids.
      id = R.id.iv_resize;
      ImageView ivResize = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_dialog_title;
      ConstraintLayout llDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDialogTitle == null) {
        break missingId;
      }

      id = R.id.ll_printer_settings;
      LinearLayout llPrinterSettings = ViewBindings.findChildViewById(rootView, id);
      if (llPrinterSettings == null) {
        break missingId;
      }

      id = R.id.ll_prt_dlg_main_driver_text_container;
      LinearLayout llPrtDlgMainDriverTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrtDlgMainDriverTextContainer == null) {
        break missingId;
      }

      id = R.id.ll_prt_dlg_main_printer_text_container;
      LinearLayout llPrtDlgMainPrinterTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrtDlgMainPrinterTextContainer == null) {
        break missingId;
      }

      id = R.id.ll_prt_dlg_successful_print_job_start;
      LinearLayout llPrtDlgSuccessfulPrintJobStart = ViewBindings.findChildViewById(rootView, id);
      if (llPrtDlgSuccessfulPrintJobStart == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.no_driver_view;
      ConstraintLayout noDriverView = ViewBindings.findChildViewById(rootView, id);
      if (noDriverView == null) {
        break missingId;
      }

      // Like every check here, a null breaks out before any later view is looked up, so only the
      // first missing required view is reported even if several are absent.
      id = R.id.pb_printer_settings;
      ProgressBar pbPrinterSettings = ViewBindings.findChildViewById(rootView, id);
      if (pbPrinterSettings == null) {
        break missingId;
      }

      id = R.id.rl_prt_dlg_main_driver_select_container;
      RelativeLayout rlPrtDlgMainDriverSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPrtDlgMainDriverSelectContainer == null) {
        break missingId;
      }

      id = R.id.rl_prt_dlg_main_printer_select_container;
      RelativeLayout rlPrtDlgMainPrinterSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPrtDlgMainPrinterSelectContainer == null) {
        break missingId;
      }

      id = R.id.spn_colors;
      Spinner spnColors = ViewBindings.findChildViewById(rootView, id);
      if (spnColors == null) {
        break missingId;
      }

      id = R.id.spn_duplex;
      Spinner spnDuplex = ViewBindings.findChildViewById(rootView, id);
      if (spnDuplex == null) {
        break missingId;
      }

      id = R.id.spn_media_type;
      Spinner spnMediaType = ViewBindings.findChildViewById(rootView, id);
      if (spnMediaType == null) {
        break missingId;
      }

      id = R.id.spn_orientation;
      Spinner spnOrientation = ViewBindings.findChildViewById(rootView, id);
      if (spnOrientation == null) {
        break missingId;
      }

      id = R.id.spn_resolution;
      Spinner spnResolution = ViewBindings.findChildViewById(rootView, id);
      if (spnResolution == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.sv_prt_dlg_main;
      ScrollView svPrtDlgMain = ViewBindings.findChildViewById(rootView, id);
      if (svPrtDlgMain == null) {
        break missingId;
      }

      // Optional switch with no break, so a layout without it still binds.
      id = R.id.sw_resize;
      SwitchMaterial swResize = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_activity_print_dialog_title;
      TextView tvActivityPrintDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPrintDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_colors;
      TextView tvColors = ViewBindings.findChildViewById(rootView, id);
      if (tvColors == null) {
        break missingId;
      }

      id = R.id.tv_copies;
      TextView tvCopies = ViewBindings.findChildViewById(rootView, id);
      if (tvCopies == null) {
        break missingId;
      }

      id = R.id.tv_duplex;
      TextView tvDuplex = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplex == null) {
        break missingId;
      }

      id = R.id.tv_media_type;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.tv_prt_dlg_main_driver_name_sub_text;
      TextView tvPrtDlgMainDriverNameSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgMainDriverNameSubText == null) {
        break missingId;
      }

      id = R.id.tv_prt_dlg_main_driver_name_text;
      TextView tvPrtDlgMainDriverNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgMainDriverNameText == null) {
        break missingId;
      }

      id = R.id.tv_prt_dlg_main_printer_name_sub_text;
      TextView tvPrtDlgMainPrinterNameSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgMainPrinterNameSubText == null) {
        break missingId;
      }

      id = R.id.tv_prt_dlg_main_printer_name_text;
      TextView tvPrtDlgMainPrinterNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgMainPrinterNameText == null) {
        break missingId;
      }

      id = R.id.tv_request_driver;
      TextView tvRequestDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDriver == null) {
        break missingId;
      }

      // The three resize text lookups are optional and may yield null; the next required check is
      // tv_resolution.
      id = R.id.tv_resize_description;
      TextView tvResizeDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_resize_headline;
      TextView tvResizeHeadline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_resize_titel;
      TextView tvResizeTitel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_successful_print_job_start_explanation;
      TextView tvSuccessfulPrintJobStartExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessfulPrintJobStartExplanation == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every value meant for a @NonNull field is set.
      id = R.id.tv_successful_print_job_start_headline;
      TextView tvSuccessfulPrintJobStartHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessfulPrintJobStartHeadline == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ConstraintLayout; any other view type throws
      // ClassCastException at this point, after all lookups have already succeeded.
      return new ActivityPrintDialogBinding((ConstraintLayout) rootView, btnPrtDlgMainPrintButton,
          btnPrtDlgSuccessfulPrintJobStartButton, clPrtDlgMainImageSettings, constraintlayoutColor,
          constraintlayoutCopies, constraintlayoutDuplex, constraintlayoutMediaType,
          constraintlayoutOrientation, constraintlayoutResolution, etCopies, imageviewColor,
          imageviewCopies, imageviewDuplex, imageviewMediaType, imageviewOrientation,
          imageviewResolution, binding_inclErrorContainer, ivActivityPrintBack,
          ivPrtDlgMainDriverImage, ivPrtDlgMainPrinterImage, ivResize, llDialogTitle,
          llPrinterSettings, llPrtDlgMainDriverTextContainer, llPrtDlgMainPrinterTextContainer,
          llPrtDlgSuccessfulPrintJobStart, mainText, noDriverView, pbPrinterSettings,
          rlPrtDlgMainDriverSelectContainer, rlPrtDlgMainPrinterSelectContainer, spnColors,
          spnDuplex, spnMediaType, spnOrientation, spnResolution, subText, svPrtDlgMain,
          swResize, tvActivityPrintDialogTitle, tvColors, tvCopies, tvDuplex, tvMediaType,
          tvOrientation, tvPrtDlgMainDriverNameSubText, tvPrtDlgMainDriverNameText,
          tvPrtDlgMainPrinterNameSubText, tvPrtDlgMainPrinterNameText, tvRequestDriver,
          tvResizeDescription, tvResizeHeadline, tvResizeTitel, tvResolution,
          tvSuccessfulPrintJobStartExplanation, tvSuccessfulPrintJobStartHeadline);
    }
    // Reached only through a break, with id set to the missing view. getResourceName returns the
    // full name in package:type/entry form, so a layout lacking R.id.et_copies gives a name ending
    // in ":id/et_copies".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller never sees null in a @NonNull
    // field. The message is "Missing required view with ID: " followed by that full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
