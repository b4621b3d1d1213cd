/*
 * Gives typed references to each required view of the search_manufacturer layout. inflate and
 * inflateWithParent inflate that layout and pass its root to bind. bind resolves twenty-one
 * children by resource ID in a fixed order, wraps the included error layout in an
 * ErrorContainerBinding and hands them all to the private constructor. The first view not found
 * ends bind with a NullPointerException naming it, so each field of a returned instance is
 * non-null. All fields are final and set once, so a binding keeps pointing at the views of the
 * tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import com.velbetec.calrevio.R;

public final class SearchManufacturerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the layout, private and exposed through getRoot; bind casts the root it receives to
     * this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton searchSafeDriverChangesButton;

    @NonNull
    public final ConstraintLayout currentlySelectedLayout;

    @NonNull
    public final ConstraintLayout bestMatchControl;

    @NonNull
    public final CardView selectedWifiPrinterCard;

    /**
     * Nested binding for the included error layout; its child views are reached through that
     * binding's fields, not through this class.
     */
    @NonNull
    public final ErrorContainerBinding errorContainer;

    @NonNull
    public final ImageView searchManufacturerIcon;

    @NonNull
    public final FrameLayout dbWaitingOverlay;

    @NonNull
    public final RecyclerView manufacturerSelectionList;

    @NonNull
    public final RecyclerView searchResultList;

    @NonNull
    public final ScrollView searchContainer;

    @NonNull
    public final SwipeRefreshLayout manufacturerSelectionRefresh;

    @NonNull
    public final ScrollView manufacturerSelectionScroll;

    @NonNull
    public final MaterialToolbar manufacturerToolbar;

    @NonNull
    public final TextView bestMatchContentText;

    @NonNull
    public final TextView bestMatchHeaderText;

    @NonNull
    public final TextView noManufacturerFoundText;

    @NonNull
    public final TextView currentlySelectedNameText;

    @NonNull
    public final TextView selectedModelTitleText;

    @NonNull
    public final TextView selectedWifiPrinterNameText;

    @NonNull
    public final TextView selectedWifiPrinterTitleText;

    /**
     * Bound to the view whose ID is R.id.view; like every other field it must exist in the layout
     * or bind fails.
     */
    @NonNull
    public final View emptyView;

    /**
     * Private: the only caller is bind, after every argument was checked for null, and the
     * constructor just stores the references.
     */
    private SearchManufacturerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btSearchSafeDriverChanges,
            @NonNull ConstraintLayout clSearchManufacturerCurrentlySelected,
            @NonNull ConstraintLayout controlBestMatch, @NonNull CardView cvSearchManufacturerSelectedWifiPrinter,
            @NonNull ErrorContainerBinding inclErrorContainer, @NonNull ImageView ivSearchManufacturer,
            @NonNull FrameLayout overlayDbWaiting, @NonNull RecyclerView rvManufacturerSelection,
            @NonNull RecyclerView rvSearchResult, @NonNull ScrollView searchContainer,
            @NonNull SwipeRefreshLayout srlManufacturerSelection, @NonNull ScrollView svManufacturerSelection,
            @NonNull MaterialToolbar tbManufacturer, @NonNull TextView tvBestMatchContent, @NonNull TextView tvBestMatchHeader,
            @NonNull TextView tvNoManufacturerFound, @NonNull TextView tvSearchManufacturerCurrentlySelectedName,
            @NonNull TextView tvSearchManufacturerSelectedModelTitle,
            @NonNull TextView tvSearchManufacturerSelectedWifiPrinterName,
            @NonNull TextView tvSearchManufacturerSelectedWifiPrinterTitle, @NonNull View view) {
        this.rootView = rootView;
        this.searchSafeDriverChangesButton = btSearchSafeDriverChanges;
        this.currentlySelectedLayout = clSearchManufacturerCurrentlySelected;
        this.bestMatchControl = controlBestMatch;
        this.selectedWifiPrinterCard = cvSearchManufacturerSelectedWifiPrinter;
        this.errorContainer = inclErrorContainer;
        this.searchManufacturerIcon = ivSearchManufacturer;
        this.dbWaitingOverlay = overlayDbWaiting;
        this.manufacturerSelectionList = rvManufacturerSelection;
        this.searchResultList = rvSearchResult;
        this.searchContainer = searchContainer;
        this.manufacturerSelectionRefresh = srlManufacturerSelection;
        this.manufacturerSelectionScroll = svManufacturerSelection;
        this.manufacturerToolbar = tbManufacturer;
        this.bestMatchContentText = tvBestMatchContent;
        this.bestMatchHeaderText = tvBestMatchHeader;
        this.noManufacturerFoundText = tvNoManufacturerFound;
        this.currentlySelectedNameText = tvSearchManufacturerCurrentlySelectedName;
        this.selectedModelTitleText = tvSearchManufacturerSelectedModelTitle;
        this.selectedWifiPrinterNameText = tvSearchManufacturerSelectedWifiPrinterName;
        this.selectedWifiPrinterTitleText = tvSearchManufacturerSelectedWifiPrinterTitle;
        this.emptyView = view;
    }

    @NonNull
    public static SearchManufacturerBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress so the exception after the block can name the view that
        // failed.
        int id;
        // Each lookup breaks out of this labelled block on null; leaving it skips the return, so
        // reaching the code after the block always means a view was missing.
        missingId: {
            id = R.id.btSearchSafeDriverChanges;
            MaterialButton btSearchSafeDriverChanges = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btSearchSafeDriverChanges == null) {
                break missingId;
            }

            id = R.id.clSearchManufacturerCurrentlySelected;
            ConstraintLayout clSearchManufacturerCurrentlySelected = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clSearchManufacturerCurrentlySelected == null) {
                break missingId;
            }

            id = R.id.control_bestMatch;
            ConstraintLayout controlBestMatch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (controlBestMatch == null) {
                break missingId;
            }

            id = R.id.cvSearchManufacturerSelectedWifiPrinter;
            CardView cvSearchManufacturerSelectedWifiPrinter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvSearchManufacturerSelectedWifiPrinter == null) {
                break missingId;
            }

            id = R.id.inclErrorContainer;
            View inclErrorContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inclErrorContainer == null) {
                break missingId;
            }
            // Wrapped right after its null check; ErrorContainerBinding.bind runs before the later
            // lookups, so a failure inside it surfaces before any remaining view of this layout is
            // checked.
            ErrorContainerBinding _inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

            id = R.id.ivSearchManufacturer;
            ImageView ivSearchManufacturer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivSearchManufacturer == null) {
                break missingId;
            }

            id = R.id.overlayDbWaiting;
            FrameLayout overlayDbWaiting = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (overlayDbWaiting == null) {
                break missingId;
            }

            id = R.id.rvManufacturerSelection;
            RecyclerView rvManufacturerSelection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvManufacturerSelection == null) {
                break missingId;
            }

            id = R.id.rvSearchResult;
            RecyclerView rvSearchResult = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvSearchResult == null) {
                break missingId;
            }

            id = R.id.searchContainer;
            ScrollView searchContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.srlManufacturerSelection;
            SwipeRefreshLayout srlManufacturerSelection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (srlManufacturerSelection == null) {
                break missingId;
            }

            id = R.id.svManufacturerSelection;
            ScrollView svManufacturerSelection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (svManufacturerSelection == null) {
                break missingId;
            }

            id = R.id.tbManufacturer;
            MaterialToolbar tbManufacturer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tbManufacturer == null) {
                break missingId;
            }

            id = R.id.tvBestMatchContent;
            TextView tvBestMatchContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvBestMatchContent == null) {
                break missingId;
            }

            id = R.id.tvBestMatchHeader;
            TextView tvBestMatchHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvBestMatchHeader == null) {
                break missingId;
            }

            id = R.id.tvNoManufacturerFound;
            TextView tvNoManufacturerFound = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvNoManufacturerFound == null) {
                break missingId;
            }

            id = R.id.tvSearchManufacturerCurrentlySelectedName;
            TextView tvSearchManufacturerCurrentlySelectedName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSearchManufacturerCurrentlySelectedName == null) {
                break missingId;
            }

            id = R.id.tvSearchManufacturerSelectedModelTitle;
            TextView tvSearchManufacturerSelectedModelTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSearchManufacturerSelectedModelTitle == null) {
                break missingId;
            }

            id = R.id.tvSearchManufacturerSelectedWifiPrinterName;
            TextView tvSearchManufacturerSelectedWifiPrinterName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSearchManufacturerSelectedWifiPrinterName == null) {
                break missingId;
            }

            id = R.id.tvSearchManufacturerSelectedWifiPrinterTitle;
            TextView tvSearchManufacturerSelectedWifiPrinterTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSearchManufacturerSelectedWifiPrinterTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Reached only after all 21 lookups succeed. The argument order must match the
            // constructor exactly: pairs such as rvManufacturerSelection and rvSearchResult,
            // searchContainer and svManufacturerSelection, and the run of TextViews share types,
            // so a swap would compile and silently bind the wrong view. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new SearchManufacturerBinding((ConstraintLayout) rootView, btSearchSafeDriverChanges, clSearchManufacturerCurrentlySelected, controlBestMatch, cvSearchManufacturerSelectedWifiPrinter, _inclErrorContainer, ivSearchManufacturer, overlayDbWaiting, rvManufacturerSelection, rvSearchResult, searchContainer, srlManufacturerSelection, svManufacturerSelection, tbManufacturer, tvBestMatchContent, tvBestMatchHeader, tvNoManufacturerFound, tvSearchManufacturerCurrentlySelectedName, tvSearchManufacturerSelectedModelTitle, tvSearchManufacturerSelectedWifiPrinterName, tvSearchManufacturerSelectedWifiPrinterTitle, view);
        }
        // For example, if R.id.tvBestMatchHeader is absent, tvBestMatchContent and every earlier
        // view were found, id still holds R.id.tvBestMatchHeader, and the message is the fixed
        // prefix followed by that ID's "package:type/entry" name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchManufacturerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no container layout parameters and stays
        // detached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SearchManufacturerBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the inflater returns the new root, not parent;
        // passing parent still gives the root layout parameters that fit it.
        View root = inflater.inflate(R.layout.search_manufacturer, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since it is dereferenced
            // here.
            parent.addView(root);
        }
        // Bound after attachment, so getRoot on the result is the very view now inside parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received.
        return rootView;
    }
}
