/*
 * Binds the text_input layout, giving callers an edit field and the text input layout that wraps
 * it. inflate adds the layout's content directly into a required parent and binds that parent, so
 * the parent becomes the root. bind finds both children by id, input first, and throws naming the
 * first missing id.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** ViewBinding for text_input.xml */
@SuppressWarnings("unused")
public final class TextInputBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the parent container, not a view created from
   * the layout.
   */
  @NonNull private final View rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout layout;

  private TextInputBinding(@NonNull View rootView, @NonNull TextInputEditText textInputEditTextCalrevio,
      @NonNull TextInputLayout textInputLayoutCalrevio) {
    this.rootView = rootView;
    this.input = textInputEditTextCalrevio;
    this.layout = textInputLayoutCalrevio;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent and its return value is ignored, so
    // bind searches parent for the children.
    inflater.inflate(R.layout.text_input, parent);
    return bind(parent);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves the missing view's id for the message
    // after the block.
    missingId: {
      id = R.id.input;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new TextInputBinding(rootView, textInputEditText, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
