/*
 * Holds typed references to the views of one inflated layout, so callers reach each view through a
 * field instead of looking it up again. The two inflate methods build the view tree and pass its
 * root to bind. bind finds each child by its numeric id and stops with a NullPointerException
 * naming the first id it cannot find. Otherwise it passes every found view, in a fixed order, to
 * the private constructor. One included view is wrapped in its own ErrorContainerBinding instead
 * of being stored raw, and getRoot returns the outer ConstraintLayout that bind was given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding through getRoot and the private rootView field; because the constructor
 * is private, instances come only from bind, directly or through inflate.
 */
public final class PrintDetailsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class, so a root of
   * any other class cannot produce a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first view bind looks up; if it is absent, the error names its id and no further
   * lookups run.
   */
  @NonNull
  public final MaterialButton printButton;

  @NonNull
  public final ConstraintLayout colorSelection;

  @NonNull
  public final ConstraintLayout mainImageSettings;

  /**
   * This field and the six container fields after it are looked up in bind with consecutive ids,
   * in the same order as they are declared here.
   */
  @NonNull
  public final ConstraintLayout copiesContainer;

  @NonNull
  public final ConstraintLayout duplexContainer;

  @NonNull
  public final ConstraintLayout mediaTypeContainer;

  @NonNull
  public final ConstraintLayout orientationContainer;

  @NonNull
  public final ConstraintLayout pageRangeContainer;

  @NonNull
  public final ConstraintLayout resolutionContainer;

  @NonNull
  public final ConstraintLayout trayContainer;

  /**
   * The editable field and its surrounding TextInputLayout (next field) are stored separately, so
   * callers can reach the entered text and the decorating layout independently.
   */
  @NonNull
  public final TextInputEditText copiesInput;

  @NonNull
  public final TextInputLayout copiesInputLayout;

  @NonNull
  public final ImageView colorColorImage;

  @NonNull
  public final ImageView colorGreyscaleImage;

  @NonNull
  public final ImageView copiesImage;

  @NonNull
  public final ImageView duplexImage;

  @NonNull
  public final ImageView mediaTypeImage;

  @NonNull
  public final ImageView orientationImage;

  @NonNull
  public final ImageView pageRangeImage;

  @NonNull
  public final ImageView resolutionImage;

  @NonNull
  public final ImageView trayImage;

  /**
   * Unlike the other public fields this holds a nested binding, not a view. bind finds the
   * included view by id, then hands it to ErrorContainerBinding.bind, so its children are reached
   * through that object's fields.
   */
  @NonNull
  public final ErrorContainerBinding errorContainer;

  @NonNull
  public final ImageView printerSelectionImage;

  @NonNull
  public final ImageView mainPrinterImage;

  @NonNull
  public final ImageView resizeImage;

  @NonNull
  public final LinearLayout colorColorLayout;

  @NonNull
  public final LinearLayout colorGreyscaleLayout;

  @NonNull
  public final LinearLayout printerSettingsLayout;

  @NonNull
  public final LinearLayout anyPrinterTextContainer;

  @NonNull
  public final LinearLayout mainPrinterTextContainer;

  /**
   * Declared as the Lottie animation view class, so a view of any other class under this id fails
   * the typed lookup in bind.
   */
  @NonNull
  public final LottieAnimationView printerSettingsAnimation;

  /**
   * The two color radio buttons are declared as plain RadioButton, while the two printer choices
   * below use MaterialRadioButton; the declared type is what the lookup in bind casts to.
   */
  @NonNull
  public final RadioButton colorColorRadio;

  @NonNull
  public final RadioButton colorGrayscaleRadio;

  @NonNull
  public final MaterialRadioButton anyPrinterRadioButton;

  @NonNull
  public final MaterialRadioButton mainPrinterRadioButton;

  /**
   * Stored next to the two color radio buttons; whether those buttons are children of this group
   * is set by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup colorRadioGroup;

  @NonNull
  public final RelativeLayout anyPrinterSelectContainer;

  @NonNull
  public final RelativeLayout mainPrinterSelectContainer;

  @NonNull
  public final ScrollView mainScrollView;

  @NonNull
  public final SwitchMaterial resizeSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView copiesLabel;

  @NonNull
  public final TextView duplexLabel;

  @NonNull
  public final TextView duplexPropertyLabel;

  @NonNull
  public final TextView mediaTypePropertyLabel;

  @NonNull
  public final TextView mediaTypeLabel;

  @NonNull
  public final TextView noDriverExplanation;

  @NonNull
  public final TextView orientationLabel;

  @NonNull
  public final TextView orientationPropertyLabel;

  @NonNull
  public final TextView pageRangeLabel;

  @NonNull
  public final TextView pageRangePropertyLabel;

  @NonNull
  public final TextView anyPrinterNameSubText;

  @NonNull
  public final TextView anyPrinterNameText;

  @NonNull
  public final TextView mainPrinterNameSubText;

  @NonNull
  public final TextView mainPrinterNameText;

  @NonNull
  public final TextView resizeDescription;

  @NonNull
  public final TextView resizeTitle;

  @NonNull
  public final TextView resolutionLabel;

  @NonNull
  public final TextView resolutionPropertyLabel;

  @NonNull
  public final TextView trayLabel;

  @NonNull
  public final TextView trayPropertyLabel;

  /**
   * Declared as plain View, so bind accepts any view class under this id, and callers need a cast
   * for anything beyond View methods.
   */
  @NonNull
  public final View printerSelectionView;

  /**
   * Only assigns. Parameters keep their longer local names from bind while the fields get shorter
   * ones. The mapping is purely positional, and many parameters share a type such as TextView, so
   * a swapped argument in bind would compile and quietly bind the wrong view.
   */
  private PrintDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPrtDlgMainPrintButton,
      @NonNull ConstraintLayout clColorSelection, @NonNull ConstraintLayout clPrtDlgMainImageSettings,
      @NonNull ConstraintLayout constraintlayoutCopies, @NonNull ConstraintLayout constraintlayoutDuplex,
      @NonNull ConstraintLayout constraintlayoutMediaType, @NonNull ConstraintLayout constraintlayoutOrientation,
      @NonNull ConstraintLayout constraintlayoutPageRange, @NonNull ConstraintLayout constraintlayoutResolution,
      @NonNull ConstraintLayout constraintlayoutTray, @NonNull TextInputEditText etCopies,
      @NonNull TextInputLayout etLyCopies, @NonNull ImageView imageviewColorColor,
      @NonNull ImageView imageviewColorGreyscale, @NonNull ImageView imageviewCopies,
      @NonNull ImageView imageviewDuplex, @NonNull ImageView imageviewMediaType,
      @NonNull ImageView imageviewOrientation, @NonNull ImageView imageviewPageRange,
      @NonNull ImageView imageviewResolution, @NonNull ImageView imageviewTray,
      @NonNull ErrorContainerBinding inclErrorContainer, @NonNull ImageView ivPrinterSelection,
      @NonNull ImageView ivPrtDlgMainPrinterImage, @NonNull ImageView ivResize,
      @NonNull LinearLayout llColorColor, @NonNull LinearLayout llColorGreyscale,
      @NonNull LinearLayout llPrinterSettings, @NonNull LinearLayout llPrtDlgAnyPrinterTextContainer,
      @NonNull LinearLayout llPrtDlgMainPrinterTextContainer, @NonNull LottieAnimationView pbPrinterSettings,
      @NonNull RadioButton rbColorSelectionColor, @NonNull RadioButton rbColorSelectionGrayscale,
      @NonNull MaterialRadioButton rbPrtDlgAnyPrinterRadioButton,
      @NonNull MaterialRadioButton rbPrtDlgMainPrinterRadioButton, @NonNull RadioGroup rgColor,
      @NonNull RelativeLayout rlPrtDlgAnyPrinterSelectContainer,
      @NonNull RelativeLayout rlPrtDlgMainPrinterSelectContainer, @NonNull ScrollView svPrtDlgMain,
      @NonNull SwitchMaterial swResize, @NonNull MaterialToolbar toolbarPrintDetails,
      @NonNull TextView tvCopies, @NonNull TextView tvDuplex, @NonNull TextView tvDuplexProperty,
      @NonNull TextView tvMediaTypProperty, @NonNull TextView tvMediaType,
      @NonNull TextView tvNoDriverExplanation, @NonNull TextView tvOrientation,
      @NonNull TextView tvOrientationProperty, @NonNull TextView tvPageRange,
      @NonNull TextView tvPageRangeProperty, @NonNull TextView tvPrtDlgAnyPrinterNameSubText,
      @NonNull TextView tvPrtDlgAnyPrinterNameText, @NonNull TextView tvPrtDlgMainPrinterNameSubText,
      @NonNull TextView tvPrtDlgMainPrinterNameText, @NonNull TextView tvResizeDescription,
      @NonNull TextView tvResizeTitel, @NonNull TextView tvResolution, @NonNull TextView tvResolutionProperty,
      @NonNull TextView tvTray, @NonNull TextView tvTrayProperty, @NonNull View vwPrinterSelection) {
    // Only references are stored; the views stay part of the tree under rootView, so a binding
    // kept alive beyond that tree also keeps every one of these views in memory.
    this.rootView = rootView;
    this.printButton = btnPrtDlgMainPrintButton;
    this.colorSelection = clColorSelection;
    this.mainImageSettings = clPrtDlgMainImageSettings;
    this.copiesContainer = constraintlayoutCopies;
    this.duplexContainer = constraintlayoutDuplex;
    this.mediaTypeContainer = constraintlayoutMediaType;
    this.orientationContainer = constraintlayoutOrientation;
    this.pageRangeContainer = constraintlayoutPageRange;
    this.resolutionContainer = constraintlayoutResolution;
    this.trayContainer = constraintlayoutTray;
    this.copiesInput = etCopies;
    this.copiesInputLayout = etLyCopies;
    this.colorColorImage = imageviewColorColor;
    this.colorGreyscaleImage = imageviewColorGreyscale;
    this.copiesImage = imageviewCopies;
    this.duplexImage = imageviewDuplex;
    this.mediaTypeImage = imageviewMediaType;
    this.orientationImage = imageviewOrientation;
    this.pageRangeImage = imageviewPageRange;
    this.resolutionImage = imageviewResolution;
    this.trayImage = imageviewTray;
    // The nested binding is stored here, not the raw included view that bind located.
    this.errorContainer = inclErrorContainer;
    this.printerSelectionImage = ivPrinterSelection;
    this.mainPrinterImage = ivPrtDlgMainPrinterImage;
    this.resizeImage = ivResize;
    this.colorColorLayout = llColorColor;
    this.colorGreyscaleLayout = llColorGreyscale;
    this.printerSettingsLayout = llPrinterSettings;
    this.anyPrinterTextContainer = llPrtDlgAnyPrinterTextContainer;
    this.mainPrinterTextContainer = llPrtDlgMainPrinterTextContainer;
    this.printerSettingsAnimation = pbPrinterSettings;
    this.colorColorRadio = rbColorSelectionColor;
    this.colorGrayscaleRadio = rbColorSelectionGrayscale;
    this.anyPrinterRadioButton = rbPrtDlgAnyPrinterRadioButton;
    this.mainPrinterRadioButton = rbPrtDlgMainPrinterRadioButton;
    this.colorRadioGroup = rgColor;
    this.anyPrinterSelectContainer = rlPrtDlgAnyPrinterSelectContainer;
    this.mainPrinterSelectContainer = rlPrtDlgMainPrinterSelectContainer;
    this.mainScrollView = svPrtDlgMain;
    this.resizeSwitch = swResize;
    this.toolbar = toolbarPrintDetails;
    this.copiesLabel = tvCopies;
    this.duplexLabel = tvDuplex;
    this.duplexPropertyLabel = tvDuplexProperty;
    // In this pair the property label comes before the plain label, the reverse of the duplex and
    // orientation pairs. bind passes its locals in the same reversed order, so the two lists must
    // be changed together.
    this.mediaTypePropertyLabel = tvMediaTypProperty;
    this.mediaTypeLabel = tvMediaType;
    this.noDriverExplanation = tvNoDriverExplanation;
    this.orientationLabel = tvOrientation;
    this.orientationPropertyLabel = tvOrientationProperty;
    this.pageRangeLabel = tvPageRange;
    this.pageRangePropertyLabel = tvPageRangeProperty;
    this.anyPrinterNameSubText = tvPrtDlgAnyPrinterNameSubText;
    this.anyPrinterNameText = tvPrtDlgAnyPrinterNameText;
    this.mainPrinterNameSubText = tvPrtDlgMainPrinterNameSubText;
    this.mainPrinterNameText = tvPrtDlgMainPrinterNameText;
    this.resizeDescription = tvResizeDescription;
    // The parameter keeps the spelling tvResizeTitel, matching the local in bind; only the field
    // is named resizeTitle.
    this.resizeTitle = tvResizeTitel;
    this.resolutionLabel = tvResolution;
    this.resolutionPropertyLabel = tvResolutionProperty;
    this.trayLabel = tvTray;
    this.trayPropertyLabel = tvTrayProperty;
    this.printerSelectionView = vwPrinterSelection;
  }

  /**
   * Works on an already inflated tree and never inflates anything itself. Each step sets id, asks
   * ViewBindings.findChildViewById to search the descendants of rootView, and leaves the labeled
   * block on null. Reaching the return therefore means every lookup succeeded.
   */
  @NonNull
  public static PrintDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so the value set just before a failed lookup is still
    // readable after the break. For example, if the copies text field is missing, id still holds
    // 2131362098 when the resource-name lookup runs.
    int id;
    // Leaving this block means the view with the current id is missing
    missingId: {
      // id is set before each lookup, not after it, because the break leaves the block at once and
      // the error message relies on id naming the view that was not found.
      id = 2131361919;
      // The generic lookup takes its type from the variable. If a view with this id exists but is
      // of another class, the cast throws ClassCastException here instead of taking the
      // missing-view path.
      MaterialButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      // The same set-id, look-up, null-check steps repeat for each view below. Adding a view means
      // one more step here, plus a constructor parameter and field in the matching position.
      id = 2131361947;
      ConstraintLayout colorSelection = ViewBindings.findChildViewById(rootView, id);
      if (colorSelection == null) {
        break missingId;
      }

      id = 2131361967;
      ConstraintLayout mainImageSettings = ViewBindings.findChildViewById(rootView, id);
      if (mainImageSettings == null) {
        break missingId;
      }

      id = 2131361985;
      ConstraintLayout copiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (copiesContainer == null) {
        break missingId;
      }

      id = 2131361986;
      ConstraintLayout duplexContainer = ViewBindings.findChildViewById(rootView, id);
      if (duplexContainer == null) {
        break missingId;
      }

      id = 2131361987;
      ConstraintLayout mediaTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeContainer == null) {
        break missingId;
      }

      id = 2131361988;
      ConstraintLayout orientationContainer = ViewBindings.findChildViewById(rootView, id);
      if (orientationContainer == null) {
        break missingId;
      }

      id = 2131361989;
      ConstraintLayout pageRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageRangeContainer == null) {
        break missingId;
      }

      id = 2131361990;
      ConstraintLayout resolutionContainer = ViewBindings.findChildViewById(rootView, id);
      if (resolutionContainer == null) {
        break missingId;
      }

      id = 2131361991;
      ConstraintLayout trayContainer = ViewBindings.findChildViewById(rootView, id);
      if (trayContainer == null) {
        break missingId;
      }

      id = 2131362098;
      TextInputEditText copiesInput = ViewBindings.findChildViewById(rootView, id);
      if (copiesInput == null) {
        break missingId;
      }

      id = 2131362099;
      TextInputLayout copiesInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (copiesInputLayout == null) {
        break missingId;
      }

      id = 2131362162;
      ImageView colorColorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorColorImage == null) {
        break missingId;
      }

      id = 2131362163;
      ImageView colorGreyscaleImage = ViewBindings.findChildViewById(rootView, id);
      if (colorGreyscaleImage == null) {
        break missingId;
      }

      id = 2131362164;
      ImageView copiesImage = ViewBindings.findChildViewById(rootView, id);
      if (copiesImage == null) {
        break missingId;
      }

      id = 2131362165;
      ImageView duplexImage = ViewBindings.findChildViewById(rootView, id);
      if (duplexImage == null) {
        break missingId;
      }

      id = 2131362166;
      ImageView mediaTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeImage == null) {
        break missingId;
      }

      id = 2131362167;
      ImageView orientationImage = ViewBindings.findChildViewById(rootView, id);
      if (orientationImage == null) {
        break missingId;
      }

      id = 2131362168;
      ImageView pageRangeImage = ViewBindings.findChildViewById(rootView, id);
      if (pageRangeImage == null) {
        break missingId;
      }

      id = 2131362169;
      ImageView resolutionImage = ViewBindings.findChildViewById(rootView, id);
      if (resolutionImage == null) {
        break missingId;
      }

      id = 2131362170;
      ImageView trayImage = ViewBindings.findChildViewById(rootView, id);
      if (trayImage == null) {
        break missingId;
      }

      // The included view is fetched as a plain View, because it is not stored directly but
      // wrapped after the null check below.
      id = 2131362172;
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so ErrorContainerBinding.bind never receives null. How
      // that call treats its own missing children is decided there, not by this method's
      // missing-id path.
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = 2131362185;
      ImageView ivPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinterSelection == null) {
        break missingId;
      }

      id = 2131362198;
      ImageView ivPrtDlgMainPrinterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPrtDlgMainPrinterImage == null) {
        break missingId;
      }

      id = 2131362200;
      ImageView ivResize = ViewBindings.findChildViewById(rootView, id);
      if (ivResize == null) {
        break missingId;
      }

      id = 2131362218;
      LinearLayout llColorColor = ViewBindings.findChildViewById(rootView, id);
      if (llColorColor == null) {
        break missingId;
      }

      id = 2131362219;
      LinearLayout llColorGreyscale = ViewBindings.findChildViewById(rootView, id);
      if (llColorGreyscale == null) {
        break missingId;
      }

      id = 2131362220;
      LinearLayout llPrinterSettings = ViewBindings.findChildViewById(rootView, id);
      if (llPrinterSettings == null) {
        break missingId;
      }

      id = 2131362221;
      LinearLayout llPrtDlgAnyPrinterTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrtDlgAnyPrinterTextContainer == null) {
        break missingId;
      }

      id = 2131362222;
      LinearLayout llPrtDlgMainPrinterTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrtDlgMainPrinterTextContainer == null) {
        break missingId;
      }

      id = 2131362349;
      LottieAnimationView pbPrinterSettings = ViewBindings.findChildViewById(rootView, id);
      if (pbPrinterSettings == null) {
        break missingId;
      }

      id = 2131362373;
      RadioButton rbColorSelectionColor = ViewBindings.findChildViewById(rootView, id);
      if (rbColorSelectionColor == null) {
        break missingId;
      }

      id = 2131362374;
      RadioButton rbColorSelectionGrayscale = ViewBindings.findChildViewById(rootView, id);
      if (rbColorSelectionGrayscale == null) {
        break missingId;
      }

      id = 2131362375;
      MaterialRadioButton rbPrtDlgAnyPrinterRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rbPrtDlgAnyPrinterRadioButton == null) {
        break missingId;
      }

      id = 2131362379;
      MaterialRadioButton rbPrtDlgMainPrinterRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rbPrtDlgMainPrinterRadioButton == null) {
        break missingId;
      }

      id = 2131362417;
      RadioGroup rgColor = ViewBindings.findChildViewById(rootView, id);
      if (rgColor == null) {
        break missingId;
      }

      id = 2131362422;
      RelativeLayout rlPrtDlgAnyPrinterSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPrtDlgAnyPrinterSelectContainer == null) {
        break missingId;
      }

      id = 2131362424;
      RelativeLayout rlPrtDlgMainPrinterSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPrtDlgMainPrinterSelectContainer == null) {
        break missingId;
      }

      id = 2131362517;
      ScrollView svPrtDlgMain = ViewBindings.findChildViewById(rootView, id);
      if (svPrtDlgMain == null) {
        break missingId;
      }

      id = 2131362518;
      SwitchMaterial swResize = ViewBindings.findChildViewById(rootView, id);
      if (swResize == null) {
        break missingId;
      }

      id = 2131362572;
      MaterialToolbar toolbarPrintDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrintDetails == null) {
        break missingId;
      }

      id = 2131362619;
      TextView tvCopies = ViewBindings.findChildViewById(rootView, id);
      if (tvCopies == null) {
        break missingId;
      }

      id = 2131362620;
      TextView tvDuplex = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplex == null) {
        break missingId;
      }

      id = 2131362621;
      TextView tvDuplexProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplexProperty == null) {
        break missingId;
      }

      id = 2131362631;
      TextView tvMediaTypProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTypProperty == null) {
        break missingId;
      }

      id = 2131362632;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      // The ids are not checked in ascending numeric order here. If two views are missing, the one
      // earlier in this sequence is reported, whatever their numeric order.
      id = 2131362595;
      TextView tvNoDriverExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDriverExplanation == null) {
        break missingId;
      }

      id = 2131362636;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = 2131362637;
      TextView tvOrientationProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientationProperty == null) {
        break missingId;
      }

      id = 2131362638;
      TextView tvPageRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPageRange == null) {
        break missingId;
      }

      id = 2131362639;
      TextView tvPageRangeProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvPageRangeProperty == null) {
        break missingId;
      }

      id = 2131362645;
      TextView tvPrtDlgAnyPrinterNameSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgAnyPrinterNameSubText == null) {
        break missingId;
      }

      // Another id that breaks the numeric order. The report still follows position in this block,
      // not id value.
      id = 2131362596;
      TextView tvPrtDlgAnyPrinterNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgAnyPrinterNameText == null) {
        break missingId;
      }

      id = 2131362597;
      TextView tvPrtDlgMainPrinterNameSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgMainPrinterNameSubText == null) {
        break missingId;
      }

      id = 2131362598;
      TextView tvPrtDlgMainPrinterNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrtDlgMainPrinterNameText == null) {
        break missingId;
      }

      id = 2131362649;
      TextView tvResizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeDescription == null) {
        break missingId;
      }

      id = 2131362650;
      TextView tvResizeTitel = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeTitel == null) {
        break missingId;
      }

      id = 2131362651;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = 2131362652;
      TextView tvResolutionProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionProperty == null) {
        break missingId;
      }

      id = 2131362665;
      TextView tvTray = ViewBindings.findChildViewById(rootView, id);
      if (tvTray == null) {
        break missingId;
      }

      id = 2131362666;
      TextView tvTrayProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvTrayProperty == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means no constructor argument is null, which matches
      // the @NonNull parameters.
      id = 2131362702;
      View vwPrinterSelection = ViewBindings.findChildViewById(rootView, id);
      if (vwPrinterSelection == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups. A root of another class
      // with every child present passes the checks above and then fails with ClassCastException.
      // The argument order must mirror the constructor's parameter list exactly.
      return new PrintDetailsBinding((ConstraintLayout) rootView, printButton, colorSelection,
          mainImageSettings, copiesContainer, duplexContainer, mediaTypeContainer,
          orientationContainer, pageRangeContainer, resolutionContainer, trayContainer,
          copiesInput, copiesInputLayout, colorColorImage, colorGreyscaleImage, copiesImage,
          duplexImage, mediaTypeImage, orientationImage, pageRangeImage, resolutionImage,
          trayImage, binding_inclErrorContainer, ivPrinterSelection, ivPrtDlgMainPrinterImage,
          ivResize, llColorColor, llColorGreyscale, llPrinterSettings, llPrtDlgAnyPrinterTextContainer,
          llPrtDlgMainPrinterTextContainer, pbPrinterSettings, rbColorSelectionColor,
          rbColorSelectionGrayscale, rbPrtDlgAnyPrinterRadioButton, rbPrtDlgMainPrinterRadioButton,
          rgColor, rlPrtDlgAnyPrinterSelectContainer, rlPrtDlgMainPrinterSelectContainer,
          svPrtDlgMain, swResize, toolbarPrintDetails, tvCopies, tvDuplex, tvDuplexProperty,
          tvMediaTypProperty, tvMediaType, tvNoDriverExplanation, tvOrientation,
          tvOrientationProperty, tvPageRange, tvPageRangeProperty, tvPrtDlgAnyPrinterNameSubText,
          tvPrtDlgAnyPrinterNameText, tvPrtDlgMainPrinterNameSubText, tvPrtDlgMainPrinterNameText,
          tvResizeDescription, tvResizeTitel, tvResolution, tvResolutionProperty, tvTray,
          tvTrayProperty, vwPrinterSelection);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message identifies the missing view readably instead of by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the name appended via concat. No partially filled
    // binding is ever returned; callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root has no parent and
   * the caller must place it in a hierarchy itself.
   */
  @NonNull
  public static PrintDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a caller supply a parent for layout parameters and choose whether the root is added to
   * it.
   */
  @NonNull
  public static PrintDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is forced to false, so inflate returns the inflated root itself rather than
    // parent, and bind needs that root to cast it to ConstraintLayout. A non-null parent still
    // lets the inflater build layout parameters from it.
    View root = inflater.inflate(2131558434, parent, false);
    // Attaching happens by hand after inflation, so the root, not the parent, is what reaches
    // bind. This path calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Returns the same ConstraintLayout that bind received and cast, so changes made through it
   * affect the live tree the fields point into.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
