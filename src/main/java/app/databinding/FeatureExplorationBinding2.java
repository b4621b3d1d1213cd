/*
 * Wraps the feature_exploration layout so callers get typed references to its icon, headline text
 * and explanation text, plus the clickable root container, without looking each view up
 * themselves. Both inflate overloads end in bind, which does every lookup once and either returns
 * a fully populated binding or throws, so every public field is non-null after construction. The
 * click area and the root are the same ConstraintLayout object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeatureExplorationBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickArea;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView explainHeadline;

  @NonNull
  public final TextView explainText;

  /**
   * Only bind calls this, and only after it has found every child, so no field ever holds null.
   */
  private FeatureExplorationBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFeatureExplorationClickArea, @NonNull ImageView ivFeatureExploration,
      @NonNull TextView tvFeatureExplorationExplainHeadline,
      @NonNull TextView tvFeatureExplorationExplainText) {
    this.rootView = rootView;
    this.clickArea = clFeatureExplorationClickArea;
    this.icon = ivFeatureExploration;
    this.explainHeadline = tvFeatureExplorationExplainHeadline;
    this.explainText = tvFeatureExplorationExplainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureExplorationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when attaching is left to the code below, so the
   * root gets layout params that match the parent's type. The parent must be non-null whenever
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static FeatureExplorationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_exploration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureExplorationBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The root itself serves as the click area. A root that is not a ConstraintLayout therefore
      // fails here with a ClassCastException, before any child is checked.
      ConstraintLayout clFeatureExplorationClickArea = (ConstraintLayout) rootView;

      id = R.id.iv_feature_exploration;
      ImageView ivFeatureExploration = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureExploration == null) {
        break missingId;
      }

      id = R.id.tv_feature_exploration_explain_headline;
      TextView tvFeatureExplorationExplainHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureExplorationExplainHeadline == null) {
        break missingId;
      }

      id = R.id.tv_feature_exploration_explain_text;
      TextView tvFeatureExplorationExplainText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureExplorationExplainText == null) {
        break missingId;
      }

      return new FeatureExplorationBinding2((ConstraintLayout) rootView, clFeatureExplorationClickArea,
          ivFeatureExploration, tvFeatureExplorationExplainHeadline, tvFeatureExplorationExplainText);
    }
    // The lookups run in field order. If the headline and the text are both missing, id still
    // holds the headline id when the block is left, so the message names only the headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
