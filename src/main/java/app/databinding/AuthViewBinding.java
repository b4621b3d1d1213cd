/*
 * Holds typed references to the ten child views of the auth_view layout, plus its ConstraintLayout
 * root. Both inflate methods inflate that layout and pass its root to bind. bind finds each child
 * by id and builds an instance only when every one is present; otherwise it throws. Callers then
 * use the public fields for the child views and getRoot for the root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class AuthViewBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final TextView customWelcomeMessage;

  @androidx.annotation.NonNull
  public final com.google.android.material.card.MaterialCardView customWelcomeMessageContainer;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton loginButton;

  @androidx.annotation.NonNull
  public final ImageView loginCalrevio;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton newAccountButton;

  @androidx.annotation.NonNull
  public final TextView productDesc;

  @androidx.annotation.NonNull
  public final LinearLayout progressLogin;

  @androidx.annotation.NonNull
  public final ScrollView svMainText;

  @androidx.annotation.NonNull
  public final TextView tagLineTextView;

  @androidx.annotation.NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbarAuth;

  /**
   * Private, so instances come only from bind, after each view has been found non-null.
   */
  private AuthViewBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView customWelcomeMessage,
      @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView customWelcomeMessageContainer,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton loginButton,
      @androidx.annotation.NonNull ImageView loginCalrevio,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton newAccountButton,
      @androidx.annotation.NonNull TextView productDesc,
      @androidx.annotation.NonNull LinearLayout progressLogin,
      @androidx.annotation.NonNull ScrollView svMainText,
      @androidx.annotation.NonNull TextView tagLineTextView,
      @androidx.annotation.NonNull com.google.android.material.appbar.MaterialToolbar toolbarAuth) {
    this.rootView = rootView;
    this.customWelcomeMessage = customWelcomeMessage;
    this.customWelcomeMessageContainer = customWelcomeMessageContainer;
    this.loginButton = loginButton;
    this.loginCalrevio = loginCalrevio;
    this.newAccountButton = newAccountButton;
    this.productDesc = productDesc;
    this.progressLogin = progressLogin;
    this.svMainText = svMainText;
    this.tagLineTextView = tagLineTextView;
    this.toolbarAuth = toolbarAuth;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AuthViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent and gets no layout params
    // from one; the caller must place it in the hierarchy.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AuthViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent, while a given parent still supplies layout params. That root is what bind
    // needs.
    View root = inflater.inflate(R.layout.auth_view, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AuthViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, with id still
    // holding the id that failed. The return inside runs only when all ten views were found.
    missingId: {
      id = R.id.customWelcomeMessage;
      TextView customWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (customWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.customWelcomeMessageContainer;
      com.google.android.material.card.MaterialCardView customWelcomeMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (customWelcomeMessageContainer == null) {
        break missingId;
      }

      id = R.id.loginButton;
      com.google.android.material.button.MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginCalrevio;
      ImageView loginCalrevio = ViewBindings.findChildViewById(rootView, id);
      if (loginCalrevio == null) {
        break missingId;
      }

      id = R.id.newAccountButton;
      com.google.android.material.button.MaterialButton newAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (newAccountButton == null) {
        break missingId;
      }

      // The layout ids for this view and the next two are snake_case, while their fields are
      // camelCase; the field names come from these ids.
      id = R.id.product_desc;
      TextView productDesc = ViewBindings.findChildViewById(rootView, id);
      if (productDesc == null) {
        break missingId;
      }

      id = R.id.progress_login;
      LinearLayout progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.sv_main_text;
      ScrollView svMainText = ViewBindings.findChildViewById(rootView, id);
      if (svMainText == null) {
        break missingId;
      }

      id = R.id.tagLineTextView;
      TextView tagLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagLineTextView == null) {
        break missingId;
      }

      id = R.id.toolbarAuth;
      com.google.android.material.appbar.MaterialToolbar toolbarAuth = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAuth == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other view type fails here with a
      // ClassCastException instead of the missing-view error.
      return new AuthViewBinding((ConstraintLayout) rootView, customWelcomeMessage,
          customWelcomeMessageContainer, loginButton, loginCalrevio, newAccountButton, productDesc,
          progressLogin, svMainText, tagLineTextView, toolbarAuth);
    }
    // Turns the numeric id into its full resource name for the message. For example, if
    // customWelcomeMessage and customWelcomeMessageContainer exist but loginButton does not, id
    // holds R.id.loginButton and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
