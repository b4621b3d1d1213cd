/*
 * Binds the main drawer screen, whose root is the drawer itself, with the content and navigation
 * panel beneath it. bind casts the root first. It then passes the found main_layout view to
 * ActivityPickDocumentBinding.bind to build the nested content binding, and finally checks for the
 * navigation panel. An exception at any step ends binding.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.velbetec.calrevio.R;

public final class MainDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ActivityPickDocumentBinding mainLayout;

  @NonNull
  public final NavigationView navigation;

  /**
   * Private, so instances come only from bind after all parts are found.
   */
  private MainDrawerLayoutBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull ActivityPickDocumentBinding mainLayout, @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.mainLayout = mainLayout;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attachment happens separately so that bind receives
    // the drawer root.
    View root = inflater.inflate(R.layout.main_drawer_layout, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerLayoutBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast precedes all lookups, so a root of another type throws ClassCastException before
      // any view is checked. findChildViewById never matches the root, which is why the root is
      // taken this way.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // The nested bind runs before navigation is looked up. Any exception from it therefore
      // surfaces ahead of a missing-navigation error.
      ActivityPickDocumentBinding binding_mainLayout = ActivityPickDocumentBinding.bind(mainLayout);

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // This repeats the cast from above, so drawer and rootView refer to one object.
      return new MainDrawerLayoutBinding((DrawerLayout) rootView, drawer, binding_mainLayout,
          navigation);
    }
    // id is either main_layout or navigation here, whichever lookup broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
