/*
 * Binds the checkbox_dialog layout, whose root is a RelativeLayout holding a single checkbox. The
 * inflate overloads create that layout and pass the new root to bind, which finds the checkbox by
 * id or throws naming the missing id.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for checkbox_dialog.xml */
@SuppressWarnings("unused")
public final class CheckboxDialogBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull
  public final CheckBox showDialogCheckbox;

  private CheckboxDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox showDialogCheckbox) {
    this.rootView = rootView;
    this.showDialogCheckbox = showDialogCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent only supplies layout parameters here, and any attaching is
    // done below.
    final View root = inflater.inflate(R.layout.checkbox_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes this call
      // fail.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.show_dialog_checkbox;
      CheckBox showDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (showDialogCheckbox == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other type raises
      // ClassCastException.
      return new CheckboxDialogBinding((RelativeLayout) rootView, showDialogCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
