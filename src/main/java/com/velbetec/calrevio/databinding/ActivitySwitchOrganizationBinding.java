/*
 * Binds the switch-organization screen layout to typed fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up six child views by ID and stores them with the
 * ConstraintLayout root in final fields, so callers reach the views through fields and never
 * search the tree again. If any lookup fails, bind throws a NullPointerException naming the first
 * missing ID, so it never returns a half-filled binding.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velbetec.calrevio.R;

public final class ActivitySwitchOrganizationBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the supplied view to ConstraintLayout, so a
     * layout with another top-level type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbSwitchOrganization;

    @NonNull
    public final RecyclerView rvSwitchOrganization;

    @NonNull
    public final MaterialToolbar toolbarPd;

    @NonNull
    public final TextView tvSwitchOrganizationHeader;

    @NonNull
    public final TextView tvSwitchOrganizationHeaderName;

    @NonNull
    public final TextView tvSwitchOrganizationUser;

    /**
     * Private, so bind is the only way to build an instance, and bind calls this only after every
     * lookup has succeeded.
     */
    private ActivitySwitchOrganizationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar pbSwitchOrganization, @NonNull RecyclerView rvSwitchOrganization,
            @NonNull MaterialToolbar toolbarPd, @NonNull TextView tvSwitchOrganizationHeader,
            @NonNull TextView tvSwitchOrganizationHeaderName,
            @NonNull TextView tvSwitchOrganizationUser) {
        this.rootView = rootView;
        this.pbSwitchOrganization = pbSwitchOrganization;
        this.rvSwitchOrganization = rvSwitchOrganization;
        this.toolbarPd = toolbarPd;
        this.tvSwitchOrganizationHeader = tvSwitchOrganizationHeader;
        this.tvSwitchOrganizationHeaderName = tvSwitchOrganizationHeaderName;
        this.tvSwitchOrganizationUser = tvSwitchOrganizationUser;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySwitchOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false mean no parent supplies layout params and the returned root is
        // detached; the caller must attach it, for example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySwitchOrganizationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, and then adds the
        // root itself; parent here only supplies layout params. When attachToParent is true,
        // parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_switch_organization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySwitchOrganizationBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the code after the labelled block can report
        // which view was absent.
        int id;
        // Each failed lookup breaks out of this block, so the only way to return normally is to
        // reach its end with every view found. The lookup order decides which ID is reported: if
        // both the progress bar and the toolbar are missing, pb_switch_organization is named.
        missingId: {
            id = R.id.pb_switch_organization;
            ProgressBar pbSwitchOrganization = ViewBindings.findChildViewById(rootView, id);
            if (pbSwitchOrganization == null) {
                break missingId;
            }

            id = R.id.rv_switch_organization;
            RecyclerView rvSwitchOrganization = ViewBindings.findChildViewById(rootView, id);
            if (rvSwitchOrganization == null) {
                break missingId;
            }

            id = R.id.toolbar_pd;
            MaterialToolbar toolbarPd = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPd == null) {
                break missingId;
            }

            id = R.id.tv_switch_organization_header;
            TextView tvSwitchOrganizationHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchOrganizationHeader == null) {
                break missingId;
            }

            id = R.id.tv_switch_organization_header_name;
            TextView tvSwitchOrganizationHeaderName = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchOrganizationHeaderName == null) {
                break missingId;
            }

            id = R.id.tv_switch_organization_user;
            TextView tvSwitchOrganizationUser = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchOrganizationUser == null) {
                break missingId;
            }

            return new ActivitySwitchOrganizationBinding((ConstraintLayout) rootView,
                    pbSwitchOrganization, rvSwitchOrganization, toolbarPd,
                    tvSwitchOrganizationHeader, tvSwitchOrganizationHeaderName,
                    tvSwitchOrganizationUser);
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
