/*
 * Binds the wv_layout layout, whose LinearLayout root holds a progress bar, a toolbar, a toolbar
 * title and a web view. The inflate overloads create the layout and pass its root to bind. bind
 * checks each child and throws a NullPointerException naming the first absent id. Unlike the
 * ConstraintLayout-based bindings, getRoot here is typed as LinearLayout.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class WvLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView wv;

  private WvLayoutBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull WebView wv) {
    this.rootView = rootView;
    this.pb = pb;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.wv = wv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WvLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Using false makes the inflater return the LinearLayout root rather than the parent.
    // Attaching follows only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.wv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WvLayoutBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id so the exception can name which view was missing.
    int id;
    missingId: {
      // The progress bar is checked first, so its id is reported whenever it is absent, regardless
      // of the other three.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView wv = ViewBindings.findChildViewById(rootView, id);
      if (wv == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new WvLayoutBinding((LinearLayout) rootView, pb, toolbar, toolbarTitle, wv);
    }
    // A missing R.id.wv, for example, yields a message ending in ":id/wv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
