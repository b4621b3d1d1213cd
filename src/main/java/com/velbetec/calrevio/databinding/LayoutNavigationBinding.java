/*
 * Gives typed access to the navigation panel layout: its child views plus a nested header binding.
 * bind looks up each child below the root in a fixed order. It hands the found header root to
 * LayoutAuthDrawerHeaderBinding.bind, so the header's four children are checked as well, and it
 * constructs the holder only when every lookup succeeds. Unlike the other bindings shown, the root
 * is kept as a plain View with no cast. Lookups still find nothing unless that root is a
 * ViewGroup.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class LayoutNavigationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout navigationAbout;

  @NonNull
  public final TextView navigationCopyright;

  @NonNull
  public final TextView navigationCopyrightVersion;

  @NonNull
  public final LinearLayout navigationDataProtection;

  /**
   * A nested binding rather than a view. Its getRoot is the view found under navigation_header,
   * already checked to be a ConstraintLayout.
   */
  @NonNull
  public final LayoutAuthDrawerHeaderBinding navigationHeader;

  @NonNull
  public final LinearLayout navigationHelp;

  @NonNull
  public final LinearLayout navigationImprint;

  @NonNull
  public final LinearLayout navigationLogout;

  @NonNull
  public final TextView navigationPrinterdriverVersion;

  @NonNull
  public final LinearLayout navigationSwitchOrganization;

  /**
   * Private; bind is the only caller and has rejected every null before reaching it.
   */
  private LayoutNavigationBinding(@NonNull View rootView, @NonNull View bottomView,
      @NonNull LinearLayout navigationAbout, @NonNull TextView navigationCopyright,
      @NonNull TextView navigationCopyrightVersion,
      @NonNull LinearLayout navigationDataProtection,
      @NonNull LayoutAuthDrawerHeaderBinding navigationHeader,
      @NonNull LinearLayout navigationHelp, @NonNull LinearLayout navigationImprint,
      @NonNull LinearLayout navigationLogout, @NonNull TextView navigationPrinterdriverVersion,
      @NonNull LinearLayout navigationSwitchOrganization) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.navigationAbout = navigationAbout;
    this.navigationCopyright = navigationCopyright;
    this.navigationCopyrightVersion = navigationCopyrightVersion;
    this.navigationDataProtection = navigationDataProtection;
    this.navigationHeader = navigationHeader;
    this.navigationHelp = navigationHelp;
    this.navigationImprint = navigationImprint;
    this.navigationLogout = navigationLogout;
    this.navigationPrinterdriverVersion = navigationPrinterdriverVersion;
    this.navigationSwitchOrganization = navigationSwitchOrganization;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is deferred so bind receives the panel
    // root and not the parent.
    View root = inflater.inflate(R.layout.layout_navigation, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block breaks at the first failure, so only one ID is ever reported. For example, with
    // both navigation_help and navigation_logout missing, only navigation_help appears in the
    // message, because the check for it comes first.
    missingId: {
      id = R.id.bottomView;
      // Kept as a plain View, so any view type with this ID satisfies the check.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.navigation_about;
      LinearLayout navigationAbout = ViewBindings.findChildViewById(rootView, id);
      if (navigationAbout == null) {
        break missingId;
      }

      id = R.id.navigation_copyright;
      TextView navigationCopyright = ViewBindings.findChildViewById(rootView, id);
      if (navigationCopyright == null) {
        break missingId;
      }

      id = R.id.navigation_copyright_version;
      TextView navigationCopyrightVersion = ViewBindings.findChildViewById(rootView, id);
      if (navigationCopyrightVersion == null) {
        break missingId;
      }

      id = R.id.navigation_data_protection;
      LinearLayout navigationDataProtection = ViewBindings.findChildViewById(rootView, id);
      if (navigationDataProtection == null) {
        break missingId;
      }

      id = R.id.navigation_header;
      // Only the presence of the header root is checked here; the nested bind below checks its
      // contents.
      View navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }
      // The header binding runs in the middle of the sequence. For example, a header without
      // tv_settings_user_name throws from the nested bind under that inner ID before
      // navigation_help and the later views are looked up.
      LayoutAuthDrawerHeaderBinding binding_navigationHeader = LayoutAuthDrawerHeaderBinding.bind(navigationHeader);

      id = R.id.navigation_help;
      LinearLayout navigationHelp = ViewBindings.findChildViewById(rootView, id);
      if (navigationHelp == null) {
        break missingId;
      }

      id = R.id.navigation_imprint;
      LinearLayout navigationImprint = ViewBindings.findChildViewById(rootView, id);
      if (navigationImprint == null) {
        break missingId;
      }

      id = R.id.navigation_logout;
      LinearLayout navigationLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLogout == null) {
        break missingId;
      }

      id = R.id.navigation_printerdriver_version;
      TextView navigationPrinterdriverVersion = ViewBindings.findChildViewById(rootView, id);
      if (navigationPrinterdriverVersion == null) {
        break missingId;
      }

      id = R.id.navigation_switch_organization;
      LinearLayout navigationSwitchOrganization = ViewBindings.findChildViewById(rootView, id);
      if (navigationSwitchOrganization == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View-typed field.
      return new LayoutNavigationBinding(rootView, bottomView, navigationAbout, navigationCopyright,
          navigationCopyrightVersion, navigationDataProtection, binding_navigationHeader,
          navigationHelp, navigationImprint, navigationLogout, navigationPrinterdriverVersion,
          navigationSwitchOrganization);
    }
    // Only the panel's own IDs reach this point; errors inside the header are thrown by the nested
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
