/*
 * Gives typed access to the feedback_sheet layout: a header container, a title, a home indicator
 * image, a divider, a RecyclerView of feedback entries, and a Material text input layout with its
 * edit field. inflate always funnels into bind, which looks up the seven child views one after
 * another in a fixed order and builds the binding only if all of them are found. None of the
 * public fields refers to the root, which is reached only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FeedbackSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText feedbackEditText;

  @NonNull
  public final ImageView homeIndicator;

  @NonNull
  public final RecyclerView feedbackList;

  @NonNull
  public final ConstraintLayout sheetHeader;

  @NonNull
  public final TextInputLayout feedbackInputLayout;

  @NonNull
  public final TextView feedbackTitle;

  /**
   * bind has already checked each argument for null, and the argument order here matches the
   * lookup order there.
   */
  private FeedbackSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextInputEditText feedbackEditText, @NonNull ImageView homeIndicator,
      @NonNull RecyclerView feedbackList, @NonNull ConstraintLayout sheetHeader,
      @NonNull TextInputLayout feedbackInputLayout, @NonNull TextView feedbackTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.feedbackEditText = feedbackEditText;
    this.homeIndicator = homeIndicator;
    this.feedbackList = feedbackList;
    this.sheetHeader = sheetHeader;
    this.feedbackInputLayout = feedbackInputLayout;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment to the code below lets the sheet root get layout
    // params from that parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.feedback_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The divider field is filled from R.id.devider, so the layout must use that exact id for
      // the sheet to bind.
      id = R.id.devider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedback_edit_text;
      TextInputEditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.home_indicator;
      ImageView homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      // The feedback list is resolved from the generic R.id.list id, not from an id specific to
      // this sheet.
      id = R.id.list;
      RecyclerView feedbackList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackList == null) {
        break missingId;
      }

      id = R.id.sheet_header;
      ConstraintLayout sheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (sheetHeader == null) {
        break missingId;
      }

      id = R.id.feedback_input_layout;
      TextInputLayout feedbackInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInputLayout == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root of the wrong type therefore
      // surfaces as a ClassCastException only when every child exists.
      return new FeedbackSheetBinding((ConstraintLayout) rootView, divider, feedbackEditText,
          homeIndicator, feedbackList, sheetHeader, feedbackInputLayout, feedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If more than one child is missing, only the one checked first is named. For example, with
    // both home_indicator and feedbackTitle absent, the message names home_indicator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
