/*
 * Maps the activity_init layout, whose root is a DrawerLayout, to a holder with typed fields for
 * the toolbar, navigation view, progress views and included error container. inflate builds the
 * layout and passes the root to bind. bind looks up five children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. The drawer field and getRoot return the
 * same object, since the drawer is the root itself.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.velbetec.calrevio.R;

public final class ActivityInitBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Always the same object as rootView; bind fills both from the one view it receives.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  @NonNull
  public final LinearLayout llProgressContainer;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final MaterialToolbar toolbarInit;

  @NonNull
  public final TextView tvProgressStatus;

  private ActivityInitBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull ErrorContainerBinding inclErrorContainer,
      @NonNull LinearLayout llProgressContainer, @NonNull NavigationView navigation,
      @NonNull ProgressBar progressbar, @NonNull MaterialToolbar toolbarInit,
      @NonNull TextView tvProgressStatus) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.inclErrorContainer = inclErrorContainer;
    this.llProgressContainer = llProgressContainer;
    this.navigation = navigation;
    this.progressbar = progressbar;
    this.toolbarInit = toolbarInit;
    this.tvProgressStatus = tvProgressStatus;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, leaving that to the step below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException instead of the missing-view message; no ID is checked for the drawer
      // because it is the root.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.incl_errorContainer;
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      // The include is wrapped by ErrorContainerBinding.bind only after it was found, and the
      // holder keeps that result rather than the raw view.
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // Example: if ll_progress_container and navigation are found but this ID is not, id holds
      // R.id.progressbar at the break, so the message names progressbar and toolbar_init is never
      // looked up.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.toolbar_init;
      MaterialToolbar toolbarInit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInit == null) {
        break missingId;
      }

      id = R.id.tv_progress_status;
      TextView tvProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressStatus == null) {
        break missingId;
      }

      // Reached only when all five child lookups succeeded; the root is passed in both its root
      // and drawer roles.
      return new ActivityInitBinding((DrawerLayout) rootView, drawer, binding_inclErrorContainer,
          llProgressContainer, navigation, progressbar, toolbarInit, tvProgressStatus);
    }
    // Turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
