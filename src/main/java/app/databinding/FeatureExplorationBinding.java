/*
 * Gives typed access to the views of the feature_exploration layout: a ViewPager2, next and skip
 * MaterialButtons, a ConstraintLayout group and three LinearProgressIndicators. inflate builds the
 * tree and delegates to bind. bind resolves each child ID in order and either constructs the
 * binding or throws NullPointerException naming the first ID it could not find. Field names differ
 * from the layout IDs, and the constructor is the one place where each ID-named argument is mapped
 * to its field.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureExplorationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final ConstraintLayout progressIndicatorGroup;

  @NonNull
  public final ViewPager2 featureViewPager;

  /**
   * The three indicators map in order to the IDs ending _0, _1 and _2, so firstProgressIndicator
   * holds lpi_feature_exploration_0.
   */
  @NonNull
  public final LinearProgressIndicator firstProgressIndicator;

  @NonNull
  public final LinearProgressIndicator secondProgressIndicator;

  @NonNull
  public final LinearProgressIndicator thirdProgressIndicator;

  /**
   * Parameters keep the ID-derived names while the fields use shorter ones. The argument order in
   * bind must match this list exactly: adjacent parameters share types (two MaterialButtons, three
   * LinearProgressIndicators), so a swap would still compile and silently exchange views.
   */
  private FeatureExplorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btFeatureExplorationNext,
      @NonNull MaterialButton btFeatureExplorationSkip,
      @NonNull ConstraintLayout clFeatureExplorationLinearProgressIndicatorGroup,
      @NonNull ViewPager2 featureExplorationViewpager,
      @NonNull LinearProgressIndicator lpiFeatureExploration0,
      @NonNull LinearProgressIndicator lpiFeatureExploration1,
      @NonNull LinearProgressIndicator lpiFeatureExploration2) {
    this.rootView = rootView;
    this.nextButton = btFeatureExplorationNext;
    this.skipButton = btFeatureExplorationSkip;
    this.progressIndicatorGroup = clFeatureExplorationLinearProgressIndicatorGroup;
    this.featureViewPager = featureExplorationViewpager;
    this.firstProgressIndicator = lpiFeatureExploration0;
    this.secondProgressIndicator = lpiFeatureExploration1;
    this.thirdProgressIndicator = lpiFeatureExploration2;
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

  @NonNull
  public static FeatureExplorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; the root is added with addView afterwards,
   * and only when attachToParent is true. In that case a null parent throws NullPointerException
   * from addView.
   */
  @NonNull
  public static FeatureExplorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.feature_exploration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the ID before looking it up. The error path after the labeled block
   * therefore reports the first missing view in this order: next button, skip button, indicator
   * group, pager, then indicators 0 to 2.
   */
  @NonNull
  public static FeatureExplorationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_feature_exploration_next;
      MaterialButton btFeatureExplorationNext = ViewBindings.findChildViewById(rootView, id);
      if (btFeatureExplorationNext == null) {
        break missingId;
      }

      id = R.id.bt_feature_exploration_skip;
      MaterialButton btFeatureExplorationSkip = ViewBindings.findChildViewById(rootView, id);
      if (btFeatureExplorationSkip == null) {
        break missingId;
      }

      id = R.id.cl_feature_exploration_linear_progress_indicator_group;
      ConstraintLayout clFeatureExplorationLinearProgressIndicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (clFeatureExplorationLinearProgressIndicatorGroup == null) {
        break missingId;
      }

      id = R.id.feature_exploration_viewpager;
      ViewPager2 featureExplorationViewpager = ViewBindings.findChildViewById(rootView, id);
      if (featureExplorationViewpager == null) {
        break missingId;
      }

      id = R.id.lpi_feature_exploration_0;
      LinearProgressIndicator lpiFeatureExploration0 = ViewBindings.findChildViewById(rootView, id);
      if (lpiFeatureExploration0 == null) {
        break missingId;
      }

      id = R.id.lpi_feature_exploration_1;
      LinearProgressIndicator lpiFeatureExploration1 = ViewBindings.findChildViewById(rootView, id);
      if (lpiFeatureExploration1 == null) {
        break missingId;
      }

      id = R.id.lpi_feature_exploration_2;
      LinearProgressIndicator lpiFeatureExploration2 = ViewBindings.findChildViewById(rootView, id);
      if (lpiFeatureExploration2 == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeed. The root cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new FeatureExplorationBinding((ConstraintLayout) rootView, btFeatureExplorationNext,
          btFeatureExplorationSkip, clFeatureExplorationLinearProgressIndicatorGroup,
          featureExplorationViewpager, lpiFeatureExploration0, lpiFeatureExploration1,
          lpiFeatureExploration2);
    }
    // Converts the leftover id to its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
