/*
 * Binds the views of the text_input_autocomplete layout so callers reach an autocomplete field,
 * its dropdown icon, the surrounding text input layout and an overlay view through fields. inflate
 * adds the layout's content directly into a given parent and then binds that parent, so the parent
 * becomes the binding's root. bind can also be called on its own with any view that already
 * contains these four children.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

/** ViewBinding for text_input_autocomplete.xml */
@SuppressWarnings("unused")
public final class AutoCompleteInputBinding implements ViewBinding {
  /**
   * Root is whatever view bind received; after inflate it is the parent container, not a view
   * created from the layout.
   */
  @NonNull private final View rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final TextInputLayout layout;

  @NonNull
  public final View overlay;

  /**
   * Parameter names differ from the field names, so arguments are matched by position; for
   * example, the fourth argument is stored in overlay.
   */
  private AutoCompleteInputBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView textInputLayoutAutoCompleteTextView,
      @NonNull ImageView textInputLayoutAutoDropDownIcon,
      @NonNull TextInputLayout textInputLayoutCalrevio, @NonNull View vClickDisableOverlay) {
    this.rootView = rootView;
    this.autoCompleteTextView = textInputLayoutAutoCompleteTextView;
    this.dropDownIcon = textInputLayoutAutoDropDownIcon;
    this.layout = textInputLayoutCalrevio;
    this.overlay = vClickDisableOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent and its return value is ignored, so
    // the lookups in bind search the children of parent.
    inflater.inflate(R.layout.text_input_autocomplete, parent);
    return bind(parent);
  }

  @NonNull
  public static AutoCompleteInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup; a null result breaks out of the block with id still
    // naming that view, and the code after the block reports it.
    missingId: {
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView textInputLayoutAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.dropDownIcon;
      ImageView textInputLayoutAutoDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAutoDropDownIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      View vClickDisableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vClickDisableOverlay == null) {
        break missingId;
      }

      return new AutoCompleteInputBinding(rootView, textInputLayoutAutoCompleteTextView,
          textInputLayoutAutoDropDownIcon, textInputLayout, vClickDisableOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
