/*
 * Binds one switch_organization_recyclerview_item row: a divider, two image views, the container
 * and two text views. The inflate overloads build the layout and pass its root to bind. bind looks
 * each child up in a fixed order and throws a NullPointerException naming the first id it could
 * not find, so a constructed binding holds no null reference. The container field and the private
 * root are the same view.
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

public final class SwitchOrganizationRecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerSwitchOrganization;

  @NonNull
  public final ImageView ivSwichOrganizationChoose;

  @NonNull
  public final ImageView ivSwitchOrganization;

  /**
   * Identical to rootView; bind obtains it by casting the root instead of searching, because child
   * lookups do not match the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutContainerSwitchOrganization;

  @NonNull
  public final TextView tvOrganizationSwitchActive;

  @NonNull
  public final TextView tvOrganizationSwitchName;

  /**
   * Private so that instances exist only after bind has verified every child.
   */
  private SwitchOrganizationRecyclerviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerSwitchOrganization, @NonNull ImageView ivSwichOrganizationChoose,
      @NonNull ImageView ivSwitchOrganization,
      @NonNull ConstraintLayout layoutContainerSwitchOrganization,
      @NonNull TextView tvOrganizationSwitchActive, @NonNull TextView tvOrganizationSwitchName) {
    this.rootView = rootView;
    this.dividerSwitchOrganization = dividerSwitchOrganization;
    this.ivSwichOrganizationChoose = ivSwichOrganizationChoose;
    this.ivSwitchOrganization = ivSwitchOrganization;
    this.layoutContainerSwitchOrganization = layoutContainerSwitchOrganization;
    this.tvOrganizationSwitchActive = tvOrganizationSwitchActive;
    this.tvOrganizationSwitchName = tvOrganizationSwitchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchOrganizationRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchOrganizationRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the row root needed by bind. Attaching, if
    // requested, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.switch_organization_recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchOrganizationRecyclerviewItemBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, and after a break names the missing view.
    int id;
    missingId: {
      // Lookup order decides what is reported. If both the divider and tv_organization_switch_name
      // are missing, the divider's id is reported.
      id = R.id.divider_switch_organization;
      View dividerSwitchOrganization = ViewBindings.findChildViewById(rootView, id);
      if (dividerSwitchOrganization == null) {
        break missingId;
      }

      id = R.id.iv_swich_organization_choose;
      ImageView ivSwichOrganizationChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivSwichOrganizationChoose == null) {
        break missingId;
      }

      id = R.id.iv_switch_organization;
      ImageView ivSwitchOrganization = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchOrganization == null) {
        break missingId;
      }

      // This cast comes after three lookups, so a missing divider or image is reported before a
      // root of the wrong type fails with ClassCastException.
      ConstraintLayout layoutContainerSwitchOrganization = (ConstraintLayout) rootView;

      id = R.id.tv_organization_switch_active;
      TextView tvOrganizationSwitchActive = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationSwitchActive == null) {
        break missingId;
      }

      id = R.id.tv_organization_switch_name;
      TextView tvOrganizationSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationSwitchName == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object as
      // layoutContainerSwitchOrganization.
      return new SwitchOrganizationRecyclerviewItemBinding((ConstraintLayout) rootView,
          dividerSwitchOrganization, ivSwichOrganizationChoose, ivSwitchOrganization,
          layoutContainerSwitchOrganization, tvOrganizationSwitchActive, tvOrganizationSwitchName);
    }
    // getResourceName gives the package-qualified name, e.g. one ending in
    // ":id/iv_swich_organization_choose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
