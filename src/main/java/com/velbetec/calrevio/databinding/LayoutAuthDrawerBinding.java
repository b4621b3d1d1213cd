/*
 * Binds the drawer screen that hosts the sign-in content, an error container and a navigation
 * panel. bind treats the root itself as the drawer. It then resolves the two included sub-layouts
 * and hands each found root to its own binding class, so the result nests an ErrorContainerBinding
 * and a LayoutAuthActivityBinding. The navigation panel is looked up last. An exception at any
 * step ends binding, so a returned instance has every part present.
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

public final class LayoutAuthDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  @NonNull
  public final LayoutAuthActivityBinding mainLayout;

  @NonNull
  public final NavigationView navigation;

  private LayoutAuthDrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull ErrorContainerBinding inclErrorContainer,
      @NonNull LayoutAuthActivityBinding mainLayout, @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.inclErrorContainer = inclErrorContainer;
    this.mainLayout = mainLayout;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auth_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthDrawerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException at once. The root is taken by cast because findChildViewById only
      // searches below it.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.incl_errorContainer;
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      // The included view's own bind runs here, before main_layout and navigation are checked. Any
      // exception it raises therefore comes ahead of a later missing-view error.
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // LayoutAuthActivityBinding.bind casts this view to LinearLayout and requires its five
      // mandatory children. A missing inner child is reported under its own ID, not under
      // main_layout.
      LayoutAuthActivityBinding binding_mainLayout = LayoutAuthActivityBinding.bind(mainLayout);

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // This repeats the earlier cast, so rootView and drawer hold the same object.
      return new LayoutAuthDrawerBinding((DrawerLayout) rootView, drawer, binding_inclErrorContainer,
          binding_mainLayout, navigation);
    }
    // Only the three outer IDs can reach this point. Errors inside the nested bindings are thrown
    // from those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
