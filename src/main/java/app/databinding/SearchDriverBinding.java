/*
 * Binds the search_driver layout to typed fields for a toolbar, a scroll view, a RecyclerView,
 * best-match and currently-selected sections, a card, hint texts, a button, a Lottie animation
 * view and an included error container. inflate creates the view tree and passes its root to bind.
 * bind resolves the IDs one after another, wraps the included container in its own
 * ErrorContainerBinding, and builds the instance only when every lookup succeeds. Any absent ID
 * stops binding with a NullPointerException carrying that ID's resource name, so the layout and
 * this class must keep the same set of IDs.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchDriverBinding implements ViewBinding {
  /**
   * Root of the search_driver tree, obtained by casting the view given to bind. Every other field
   * is a view found below it, apart from the nested binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSafeDriverChanges;

  @NonNull
  public final ConstraintLayout clSearchDriverFromManufacturerDriverHint;

  @NonNull
  public final ConstraintLayout clSearchModelCurrentlySelected;

  @NonNull
  public final ConstraintLayout controlBestMatchModel;

  @NonNull
  public final MaterialCardView cvSearchModelSelectedWifiPrinter;

  @NonNull
  public final ImageView icCheckSuggestedModel;

  /**
   * Unlike the other fields this is a nested binding, not a view. Its root is the view found under
   * incl_error_container, and the included layout's children are reached through it.
   */
  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  @NonNull
  public final ImageView ivSearchModel;

  @NonNull
  public final LottieAnimationView pbModelSelection;

  @NonNull
  public final RecyclerView rvDriverFromManufacturerSelection;

  @NonNull
  public final NestedScrollView svDriverFromManufacturerSelection;

  @NonNull
  public final MaterialToolbar tbDriverManufacturer;

  @NonNull
  public final TextView tvBestMatchContentModel;

  @NonNull
  public final TextView tvBestMatchHeaderModel;

  @NonNull
  public final TextView tvPrintServiceManufacturerHint;

  @NonNull
  public final TextView tvSearchDriverFromManufacturerDriverHintRequestDriver;

  @NonNull
  public final TextView tvSearchDriverFromManufacturerDriverHintSubText;

  @NonNull
  public final TextView tvSearchModelCurrentlySelectedName;

  @NonNull
  public final TextView tvSearchModelSelectedModelTitle;

  @NonNull
  public final TextView tvSearchModelSelectedWifiPrinterName;

  @NonNull
  public final TextView tvSearchModelSelectedWifiPrinterTitle;

  /**
   * Bound from the ID named view. Like the shadow line below it, it is typed as plain View, so
   * bind accepts any view class under that ID.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View vwSearchDriverFromManufacturerShadowLine;

  /**
   * Private: only bind calls it, with all twenty-three child references resolved. Many adjacent
   * parameters share a type (nine TextViews in a row, three ConstraintLayouts in a row), so only
   * the argument order in bind decides which field receives which view; a swap would compile.
   */
  private SearchDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSafeDriverChanges,
      @NonNull ConstraintLayout clSearchDriverFromManufacturerDriverHint,
      @NonNull ConstraintLayout clSearchModelCurrentlySelected,
      @NonNull ConstraintLayout controlBestMatchModel,
      @NonNull MaterialCardView cvSearchModelSelectedWifiPrinter,
      @NonNull ImageView icCheckSuggestedModel, @NonNull ErrorContainerBinding inclErrorContainer,
      @NonNull ImageView ivSearchModel, @NonNull LottieAnimationView pbModelSelection,
      @NonNull RecyclerView rvDriverFromManufacturerSelection,
      @NonNull NestedScrollView svDriverFromManufacturerSelection,
      @NonNull MaterialToolbar tbDriverManufacturer, @NonNull TextView tvBestMatchContentModel,
      @NonNull TextView tvBestMatchHeaderModel,
      @NonNull TextView tvPrintServiceManufacturerHint,
      @NonNull TextView tvSearchDriverFromManufacturerDriverHintRequestDriver,
      @NonNull TextView tvSearchDriverFromManufacturerDriverHintSubText,
      @NonNull TextView tvSearchModelCurrentlySelectedName,
      @NonNull TextView tvSearchModelSelectedModelTitle,
      @NonNull TextView tvSearchModelSelectedWifiPrinterName,
      @NonNull TextView tvSearchModelSelectedWifiPrinterTitle, @NonNull View view,
      @NonNull View vwSearchDriverFromManufacturerShadowLine) {
    this.rootView = rootView;
    this.btSafeDriverChanges = btSafeDriverChanges;
    this.clSearchDriverFromManufacturerDriverHint = clSearchDriverFromManufacturerDriverHint;
    this.clSearchModelCurrentlySelected = clSearchModelCurrentlySelected;
    this.controlBestMatchModel = controlBestMatchModel;
    this.cvSearchModelSelectedWifiPrinter = cvSearchModelSelectedWifiPrinter;
    this.icCheckSuggestedModel = icCheckSuggestedModel;
    this.inclErrorContainer = inclErrorContainer;
    this.ivSearchModel = ivSearchModel;
    this.pbModelSelection = pbModelSelection;
    this.rvDriverFromManufacturerSelection = rvDriverFromManufacturerSelection;
    this.svDriverFromManufacturerSelection = svDriverFromManufacturerSelection;
    this.tbDriverManufacturer = tbDriverManufacturer;
    this.tvBestMatchContentModel = tvBestMatchContentModel;
    this.tvBestMatchHeaderModel = tvBestMatchHeaderModel;
    this.tvPrintServiceManufacturerHint = tvPrintServiceManufacturerHint;
    this.tvSearchDriverFromManufacturerDriverHintRequestDriver = tvSearchDriverFromManufacturerDriverHintRequestDriver;
    this.tvSearchDriverFromManufacturerDriverHintSubText = tvSearchDriverFromManufacturerDriverHintSubText;
    this.tvSearchModelCurrentlySelectedName = tvSearchModelCurrentlySelectedName;
    this.tvSearchModelSelectedModelTitle = tvSearchModelSelectedModelTitle;
    this.tvSearchModelSelectedWifiPrinterName = tvSearchModelSelectedWifiPrinterName;
    this.tvSearchModelSelectedWifiPrinterTitle = tvSearchModelSelectedWifiPrinterTitle;
    this.view = view;
    this.vwSearchDriverFromManufacturerShadowLine = vwSearchDriverFromManufacturerShadowLine;
  }

  /**
   * Returns the root passed to bind, narrowed from ViewBinding's View return type to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root gets no parent layout params and is not attached, so the caller must
   * place getRoot() in a hierarchy.
   */
  @NonNull
  public static SearchDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws NullPointerException.
   * Attaching happens before bind, so a bind failure leaves the root in parent.
   */
  @NonNull
  public static SearchDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, which bind requires; parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.search_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of ID (bt_, cl_, control_, cv_, ic_, incl_, iv_ and so on).
   * That order decides which ID is reported when several are missing: only the first absent one is
   * named.
   */
  @NonNull
  public static SearchDriverBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps to the error path after the block, with id still set to the ID whose
    // lookup just returned null.
    missingId: {
      id = R.id.bt_safe_driver_changes;
      MaterialButton btSafeDriverChanges = ViewBindings.findChildViewById(rootView, id);
      if (btSafeDriverChanges == null) {
        break missingId;
      }

      id = R.id.cl_search_driver_from_manufacturer_driver_hint;
      ConstraintLayout clSearchDriverFromManufacturerDriverHint = ViewBindings.findChildViewById(rootView, id);
      if (clSearchDriverFromManufacturerDriverHint == null) {
        break missingId;
      }

      id = R.id.cl_search_model_currently_selected;
      ConstraintLayout clSearchModelCurrentlySelected = ViewBindings.findChildViewById(rootView, id);
      if (clSearchModelCurrentlySelected == null) {
        break missingId;
      }

      id = R.id.control_best_match_model;
      ConstraintLayout controlBestMatchModel = ViewBindings.findChildViewById(rootView, id);
      if (controlBestMatchModel == null) {
        break missingId;
      }

      id = R.id.cv_search_model_selected_wifi_printer;
      MaterialCardView cvSearchModelSelectedWifiPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cvSearchModelSelectedWifiPrinter == null) {
        break missingId;
      }

      id = R.id.ic_check_suggested_model;
      ImageView icCheckSuggestedModel = ViewBindings.findChildViewById(rootView, id);
      if (icCheckSuggestedModel == null) {
        break missingId;
      }

      id = R.id.incl_error_container;
      // The included root is first found as a plain View, so that its absence goes through the
      // same missing-ID path and reports incl_error_container.
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      // Binding the included root here hands its own child checks to ErrorContainerBinding.bind.
      // If that call throws, the exception leaves this method directly rather than through the
      // error path below. This happens before iv_search_model and the later IDs are checked.
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.iv_search_model;
      ImageView ivSearchModel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchModel == null) {
        break missingId;
      }

      id = R.id.pb_model_selection;
      LottieAnimationView pbModelSelection = ViewBindings.findChildViewById(rootView, id);
      if (pbModelSelection == null) {
        break missingId;
      }

      id = R.id.rv_driver_from_manufacturer_selection;
      RecyclerView rvDriverFromManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvDriverFromManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.sv_driver_from_manufacturer_selection;
      NestedScrollView svDriverFromManufacturerSelection = ViewBindings.findChildViewById(rootView, id);
      if (svDriverFromManufacturerSelection == null) {
        break missingId;
      }

      id = R.id.tb_driver_manufacturer;
      MaterialToolbar tbDriverManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tbDriverManufacturer == null) {
        break missingId;
      }

      id = R.id.tv_best_match_content_model;
      TextView tvBestMatchContentModel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMatchContentModel == null) {
        break missingId;
      }

      id = R.id.tv_best_match_header_model;
      TextView tvBestMatchHeaderModel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestMatchHeaderModel == null) {
        break missingId;
      }

      id = R.id.tv_print_service_manufacturer_hint;
      TextView tvPrintServiceManufacturerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintServiceManufacturerHint == null) {
        break missingId;
      }

      id = R.id.tv_search_driver_from_manufacturer_driver_hint_request_driver;
      TextView tvSearchDriverFromManufacturerDriverHintRequestDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDriverFromManufacturerDriverHintRequestDriver == null) {
        break missingId;
      }

      id = R.id.tv_search_driver_from_manufacturer_driver_hint_sub_text;
      TextView tvSearchDriverFromManufacturerDriverHintSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDriverFromManufacturerDriverHintSubText == null) {
        break missingId;
      }

      id = R.id.tv_search_model_currently_selected_name;
      TextView tvSearchModelCurrentlySelectedName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelCurrentlySelectedName == null) {
        break missingId;
      }

      id = R.id.tv_search_model_selected_model_title;
      TextView tvSearchModelSelectedModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelSelectedModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_model_selected_wifi_printer_name;
      TextView tvSearchModelSelectedWifiPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelSelectedWifiPrinterName == null) {
        break missingId;
      }

      id = R.id.tv_search_model_selected_wifi_printer_title;
      TextView tvSearchModelSelectedWifiPrinterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchModelSelectedWifiPrinterTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vw_search_driver_from_manufacturer_shadow_line;
      View vwSearchDriverFromManufacturerShadowLine = ViewBindings.findChildViewById(rootView, id);
      if (vwSearchDriverFromManufacturerShadowLine == null) {
        break missingId;
      }

      // The nested binding, not the included view, fills the inclErrorContainer slot. The cast
      // assumes the layout's top element is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new SearchDriverBinding((ConstraintLayout) rootView, btSafeDriverChanges,
          clSearchDriverFromManufacturerDriverHint, clSearchModelCurrentlySelected,
          controlBestMatchModel, cvSearchModelSelectedWifiPrinter, icCheckSuggestedModel,
          binding_inclErrorContainer, ivSearchModel, pbModelSelection,
          rvDriverFromManufacturerSelection, svDriverFromManufacturerSelection,
          tbDriverManufacturer, tvBestMatchContentModel, tvBestMatchHeaderModel,
          tvPrintServiceManufacturerHint, tvSearchDriverFromManufacturerDriverHintRequestDriver,
          tvSearchDriverFromManufacturerDriverHintSubText, tvSearchModelCurrentlySelectedName,
          tvSearchModelSelectedModelTitle, tvSearchModelSelectedWifiPrinterName,
          tvSearchModelSelectedWifiPrinterTitle, view, vwSearchDriverFromManufacturerShadowLine);
    }
    // Turns the last assigned id into a package:type/entry name, so the exception identifies the
    // first missing view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
