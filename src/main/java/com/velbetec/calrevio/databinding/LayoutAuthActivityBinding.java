/*
 * Wraps the views of the sign-in screen layout, reached either by inflating that layout or by
 * binding an existing root, as LayoutAuthDrawerBinding does with its main_layout child. Both
 * inflate overloads end in bind. bind checks the required children in order, reads the optional
 * ones without checks, and builds the holder with the root cast to LinearLayout.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velbetec.calrevio.R;

/**
 * Typed references to the views of layout_auth_activity. loginButton, loginCalrevio, loginLogo,
 * progressLogin and toolbar are required. newAccountButton, productDesc and tagLineTextView are
 * never checked in bind, so callers must null-check them before use.
 */
public final class LayoutAuthActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ImageView loginCalrevio;

  @NonNull
  public final ImageView loginLogo;

  @Nullable
  public final MaterialButton newAccountButton;

  @Nullable
  public final TextView productDesc;

  @NonNull
  public final LinearLayout progressLogin;

  @Nullable
  public final TextView tagLineTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the non-null guarantees on the required fields rest on bind's checks.
   */
  private LayoutAuthActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton loginButton, @NonNull ImageView loginCalrevio,
      @NonNull ImageView loginLogo, @Nullable MaterialButton newAccountButton,
      @Nullable TextView productDesc, @NonNull LinearLayout progressLogin,
      @Nullable TextView tagLineTextView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginCalrevio = loginCalrevio;
    this.loginLogo = loginLogo;
    this.newAccountButton = newAccountButton;
    this.productDesc = productDesc;
    this.progressLogin = progressLogin;
    this.tagLineTextView = tagLineTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attachment is deferred so that bind
    // gets the LinearLayout root itself.
    View root = inflater.inflate(R.layout.layout_auth_activity, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthActivityBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    // newAccountButton, productDesc and tagLineTextView are optional and may be null.
    int id;
    // id is reassigned for the three optional lookups too, but each is followed by a required
    // lookup that overwrites it before any break. The error message therefore always names a
    // required view. For example, with progress_login absent, id moves from productDesc to
    // progress_login, and that name is reported.
    missingId: {
      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginCalrevio;
      ImageView loginCalrevio = ViewBindings.findChildViewById(rootView, id);
      if (loginCalrevio == null) {
        break missingId;
      }

      id = R.id.loginLogo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.newAccountButton;
      // There is no null check here: a missing view is stored as null and binding continues.
      MaterialButton newAccountButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.productDesc;
      TextView productDesc = ViewBindings.findChildViewById(rootView, id);

      id = R.id.progress_login;
      LinearLayout progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.tagLineTextView;
      // An optional view as well. Its id value is overwritten by the toolbar lookup right after,
      // so it can never appear in the error message.
      TextView tagLineTextView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast follows all lookups, so a non-LinearLayout root with every required child present
      // throws ClassCastException instead of the missing-view error.
      return new LayoutAuthActivityBinding((LinearLayout) rootView, loginButton, loginCalrevio,
          loginLogo, newAccountButton, productDesc, progressLogin, tagLineTextView, toolbar);
    }
    // Reached only through a break, so id is one of the five required IDs here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
