/*
 * Binds the feedback_option layout: one row made of a divider line and an option label inside a
 * ConstraintLayout root, which is also exposed as feedbackContainer. The inflate overloads defer
 * to bind. It resolves the divider and then the label, and throws a NullPointerException naming
 * the first id it cannot find, so a returned binding always holds both views.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout feedbackContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView optionText;

  private FeedbackOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout feedbackContainer, @NonNull View divider,
      @NonNull TextView optionText) {
    this.rootView = rootView;
    this.feedbackContainer = feedbackContainer;
    this.divider = divider;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the row take its layout params from that
    // parent. The manual addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.feedback_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // No lookup is done for the container; it is the cast root, so feedbackContainer and
      // rootView end up as one object.
      ConstraintLayout feedbackContainer = (ConstraintLayout) rootView;

      // The divider is looked up under R.id.divider and the label under R.id.feedbackOptionText. A
      // missing divider is reported before the label is even searched.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedbackOptionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      return new FeedbackOptionBinding((ConstraintLayout) rootView, feedbackContainer, divider,
          optionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
