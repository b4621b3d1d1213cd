/*
 * Gives typed access to the four child views of the drawer header layout. It works either after
 * inflating that layout or by binding a header that already sits inside a larger layout, as
 * LayoutNavigationBinding does. bind checks each child in order and throws on the first missing
 * one. The root must be a ConstraintLayout, which is checked by a cast only after all four lookups
 * pass.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class LayoutAuthDrawerHeaderBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; a nesting binding reaches the header view through this.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawerLogo;

  @NonNull
  public final ImageView drawerLogoContainer;

  @NonNull
  public final TextView tvSettingsOrganizationName;

  @NonNull
  public final TextView tvSettingsUserName;

  /**
   * Private, so every instance comes from bind with all four children already found.
   */
  private LayoutAuthDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawerLogo, @NonNull ImageView drawerLogoContainer,
      @NonNull TextView tvSettingsOrganizationName, @NonNull TextView tvSettingsUserName) {
    this.rootView = rootView;
    this.drawerLogo = drawerLogo;
    this.drawerLogoContainer = drawerLogoContainer;
    this.tvSettingsOrganizationName = tvSettingsOrganizationName;
    this.tvSettingsUserName = tvSettingsUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams only. Attaching is deferred so bind gets the
    // header root itself.
    View root = inflater.inflate(R.layout.layout_auth_drawer_header, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthDrawerHeaderBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in declaration order and stop at the first failure. For example, if
    // drawer_logo and drawer_logo_container exist but tv_settings_organization_name does not, the
    // third check breaks with id set to that name, and the fourth view is never looked up.
    missingId: {
      id = R.id.drawer_logo;
      // If the root is not a ViewGroup, findChildViewById returns null, and the error names
      // drawer_logo.
      ImageView drawerLogo = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogo == null) {
        break missingId;
      }

      id = R.id.drawer_logo_container;
      ImageView drawerLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogoContainer == null) {
        break missingId;
      }

      id = R.id.tv_settings_organization_name;
      TextView tvSettingsOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsOrganizationName == null) {
        break missingId;
      }

      id = R.id.tv_settings_user_name;
      TextView tvSettingsUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsUserName == null) {
        break missingId;
      }

      // A root of another type passes all lookups only to throw ClassCastException here.
      return new LayoutAuthDrawerHeaderBinding((ConstraintLayout) rootView, drawerLogo,
          drawerLogoContainer, tvSettingsOrganizationName, tvSettingsUserName);
    }
    // id still holds the ID of the failed lookup, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
