/*
 * Binds the printer selection screen. The root is a SwipeRefreshLayout that wraps a last-used
 * printer area, a printer list, text labels and an included error container. bind looks up each
 * child by ID in a fixed order. For the include, it finds the included root and hands it to
 * ErrorContainerBinding.bind, so the nested binding is complete before this one is built. Any
 * missing view ends in a NullPointerException naming its ID, and neither binding is returned
 * partly filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbetec.calrevio.R;

public final class FragmentPrinterselectionBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Holds the last-used printer area, whose image and two text views are also exposed as
     * separate fields.
     */
    @NonNull
    public final ConstraintLayout clLastUsedPrinter;

    @NonNull
    public final View dividerLastUsed;

    /**
     * A nested binding, not a view. Its root is the view with ID incl_errorContainer, and its
     * children are reached through its own fields.
     */
    @NonNull
    public final ErrorContainerBinding inclErrorContainer;

    @NonNull
    public final ImageView ivPrtListLastUsed;

    @NonNull
    public final View lastUsedOverlay;

    @NonNull
    public final RecyclerView rvDlgPrinterSelection;

    /**
     * Same object as rootView. bind casts the root instead of looking it up, so no ID can be
     * missing for it.
     */
    @NonNull
    public final SwipeRefreshLayout srlDlgPrinterSelection;

    @NonNull
    public final TextView tvNoPrinterFound;

    @NonNull
    public final TextView tvPrtListLastUsedDetail;

    @NonNull
    public final TextView tvPrtListLastUsedName;

    @NonNull
    public final TextView tvSelectPrinterTitle;

    @NonNull
    public final TextView tvSelectedPrinterTitle;

    private FragmentPrinterselectionBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ConstraintLayout clLastUsedPrinter, @NonNull View dividerLastUsed,
            @NonNull ErrorContainerBinding inclErrorContainer,
            @NonNull ImageView ivPrtListLastUsed, @NonNull View lastUsedOverlay,
            @NonNull RecyclerView rvDlgPrinterSelection,
            @NonNull SwipeRefreshLayout srlDlgPrinterSelection, @NonNull TextView tvNoPrinterFound,
            @NonNull TextView tvPrtListLastUsedDetail, @NonNull TextView tvPrtListLastUsedName,
            @NonNull TextView tvSelectPrinterTitle, @NonNull TextView tvSelectedPrinterTitle) {
        this.rootView = rootView;
        this.clLastUsedPrinter = clLastUsedPrinter;
        this.dividerLastUsed = dividerLastUsed;
        this.inclErrorContainer = inclErrorContainer;
        this.ivPrtListLastUsed = ivPrtListLastUsed;
        this.lastUsedOverlay = lastUsedOverlay;
        this.rvDlgPrinterSelection = rvDlgPrinterSelection;
        this.srlDlgPrinterSelection = srlDlgPrinterSelection;
        this.tvNoPrinterFound = tvNoPrinterFound;
        this.tvPrtListLastUsedDetail = tvPrtListLastUsedDetail;
        this.tvPrtListLastUsedName = tvPrtListLastUsedName;
        this.tvSelectPrinterTitle = tvSelectPrinterTitle;
        this.tvSelectedPrinterTitle = tvSelectedPrinterTitle;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrinterselectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrinterselectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The root is added to it only when attachToParent
        // is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_printerselection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrinterselectionBinding bind(@NonNull View rootView) {
        int id;
        // Eleven lookups by ID plus one cast of the root. Each lookup that fails breaks here, and
        // id then holds that lookup's ID.
        missingId: {
            id = R.id.cl_last_used_printer;
            ConstraintLayout clLastUsedPrinter = ViewBindings.findChildViewById(rootView, id);
            if (clLastUsedPrinter == null) {
                break missingId;
            }

            id = R.id.divider_last_used;
            View dividerLastUsed = ViewBindings.findChildViewById(rootView, id);
            if (dividerLastUsed == null) {
                break missingId;
            }

            // The include's ID is the one this layout gives the included root, and it is the ID
            // reported if the include is absent.
            id = R.id.incl_errorContainer;
            View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (inclErrorContainer == null) {
                break missingId;
            }
            // If the included layout lacks one of its own children, this call throws its own
            // NullPointerException with that child's ID, before any later lookup here runs.
            ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

            id = R.id.iv_prt_list_last_used;
            ImageView ivPrtListLastUsed = ViewBindings.findChildViewById(rootView, id);
            if (ivPrtListLastUsed == null) {
                break missingId;
            }

            id = R.id.last_used_overlay;
            View lastUsedOverlay = ViewBindings.findChildViewById(rootView, id);
            if (lastUsedOverlay == null) {
                break missingId;
            }

            id = R.id.rv_dlg_printer_selection;
            RecyclerView rvDlgPrinterSelection = ViewBindings.findChildViewById(rootView, id);
            if (rvDlgPrinterSelection == null) {
                break missingId;
            }

            // The swipe refresh field is the root itself, so this step cannot fail. It is placed
            // between the list lookup and the text lookups, and id still holds the list's ID here.
            SwipeRefreshLayout srlDlgPrinterSelection = (SwipeRefreshLayout) rootView;

            id = R.id.tv_no_printer_found;
            TextView tvNoPrinterFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoPrinterFound == null) {
                break missingId;
            }

            id = R.id.tv_prt_list_last_used_detail;
            TextView tvPrtListLastUsedDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvPrtListLastUsedDetail == null) {
                break missingId;
            }

            id = R.id.tv_prt_list_last_used_name;
            TextView tvPrtListLastUsedName = ViewBindings.findChildViewById(rootView, id);
            if (tvPrtListLastUsedName == null) {
                break missingId;
            }

            id = R.id.tv_select_printer_title;
            TextView tvSelectPrinterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPrinterTitle == null) {
                break missingId;
            }

            id = R.id.tv_selected_printer_title;
            TextView tvSelectedPrinterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedPrinterTitle == null) {
                break missingId;
            }

            return new FragmentPrinterselectionBinding((SwipeRefreshLayout) rootView,
                    clLastUsedPrinter, dividerLastUsed, binding_inclErrorContainer, ivPrtListLastUsed,
                    lastUsedOverlay, rvDlgPrinterSelection, srlDlgPrinterSelection, tvNoPrinterFound,
                    tvPrtListLastUsedDetail, tvPrtListLastUsedName, tvSelectPrinterTitle,
                    tvSelectedPrinterTitle);
        }
        // Reached only by a break, with id naming the failed lookup. For example, if only
        // tv_no_printer_found is absent, the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
