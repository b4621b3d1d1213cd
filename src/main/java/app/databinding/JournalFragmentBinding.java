/*
 * Holds typed references to the views of the journal_fragment layout so callers can reach them
 * without their own lookups. Callers get an instance from inflate or inflateWithParent, which
 * inflate the layout and hand its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each required child by resource ID in a fixed order and wraps
 * the two verified containers and the error container in their own bindings. It then passes
 * everything to the private constructor. A missing view stops the process with an exception, so a
 * returned binding holds no null reference.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import com.velbetec.calrevio.R;

public final class JournalFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot; bind requires
     * the root it receives to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton feedbackNegativeButton;

    @NonNull
    public final MaterialButton feedbackPositiveButton;

    @NonNull
    public final ConstraintLayout emptyPrintJobLayout;

    /**
     * Holds a nested binding for an included card rather than the raw view, so the card's own
     * children are reached through that binding's fields; printJobVerifiedContainer is built the
     * same way.
     */
    @NonNull
    public final NotVerifiedCardBinding emptyVerifiedContainer;

    @NonNull
    public final ConstraintLayout printJobLayout;

    @NonNull
    public final NotVerifiedCardBinding printJobVerifiedContainer;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView emptyPrintJobText;

    @NonNull
    public final ExtendedFloatingActionButton printDocumentFab;

    @NonNull
    public final ImageView feedbackCloseButton;

    @NonNull
    public final ConstraintLayout feedbackContainer;

    @NonNull
    public final ImageView journalImage;

    /**
     * Nested binding for the included error layout, created by ErrorContainerBinding.bind while
     * this class's bind runs.
     */
    @NonNull
    public final ErrorContainerBinding errorContainer;

    @NonNull
    public final NestedScrollView journalScroll;

    @NonNull
    public final RecyclerView journalList;

    @NonNull
    public final View shadowLine;

    @NonNull
    public final SwipeRefreshLayout journalRefresh;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView feedbackText;

    @NonNull
    public final TextView feedbackTitle;

    @NonNull
    public final TextView journalTitle;

    @NonNull
    public final View morphingFixView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor only stores the references and performs no lookups of its own.
     */
    private JournalFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btFeedbackNegative,
            @NonNull MaterialButton btFeedbackPositive, @NonNull ConstraintLayout clEmptyPrintJobList,
            @NonNull NotVerifiedCardBinding clEmptyPrintJobListVerifiedContainer,
            @NonNull ConstraintLayout clPrintJobList,
            @NonNull NotVerifiedCardBinding clPrintJobListVerifiedContainer, @NonNull TextView description,
            @NonNull TextView emptyPrintjoblist, @NonNull ExtendedFloatingActionButton fabPprintDocument,
            @NonNull ImageView feedBackCloseButton, @NonNull ConstraintLayout feedbackContainer,
            @NonNull ImageView image, @NonNull ErrorContainerBinding inclErrorContainer,
            @NonNull NestedScrollView nsvJournal, @NonNull RecyclerView rvJournalFragment, @NonNull View shadowLine,
            @NonNull SwipeRefreshLayout srlJournalFragment, @NonNull MaterialToolbar toolbarPd,
            @NonNull TextView tvFeedbackText, @NonNull TextView tvFeedbackTitle,
            @NonNull TextView tvFragmentJournalTitle, @NonNull View vMorphingFix) {
        this.rootView = rootView;
        this.feedbackNegativeButton = btFeedbackNegative;
        this.feedbackPositiveButton = btFeedbackPositive;
        this.emptyPrintJobLayout = clEmptyPrintJobList;
        this.emptyVerifiedContainer = clEmptyPrintJobListVerifiedContainer;
        this.printJobLayout = clPrintJobList;
        this.printJobVerifiedContainer = clPrintJobListVerifiedContainer;
        this.descriptionText = description;
        this.emptyPrintJobText = emptyPrintjoblist;
        this.printDocumentFab = fabPprintDocument;
        this.feedbackCloseButton = feedBackCloseButton;
        this.feedbackContainer = feedbackContainer;
        this.journalImage = image;
        this.errorContainer = inclErrorContainer;
        this.journalScroll = nsvJournal;
        this.journalList = rvJournalFragment;
        this.shadowLine = shadowLine;
        this.journalRefresh = srlJournalFragment;
        this.toolbar = toolbarPd;
        this.feedbackText = tvFeedbackText;
        this.feedbackTitle = tvFeedbackTitle;
        this.journalTitle = tvFragmentJournalTitle;
        this.morphingFixView = vMorphingFix;
    }

    @NonNull
    public static JournalFragmentBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; after a break it still names the view that was
        // not found, which is what the error message after the block reports.
        int id;
        // Labelled block: each lookup below breaks out on a null result, which skips the return
        // and falls through to the exception, so the first missing view in this order is the one
        // reported even if later ones are also missing.
        missingId: {
            id = R.id.btFeedbackNegative;
            MaterialButton btFeedbackNegative = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btFeedbackNegative == null) {
                break missingId;
            }

            id = R.id.btFeedbackPositive;
            MaterialButton btFeedbackPositive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btFeedbackPositive == null) {
                break missingId;
            }

            id = R.id.clEmptyPrintJobList;
            ConstraintLayout clEmptyPrintJobList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clEmptyPrintJobList == null) {
                break missingId;
            }

            id = R.id.clEmptyPrintJobList_verifiedContainer;
            View clEmptyPrintJobListVerifiedContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clEmptyPrintJobListVerifiedContainer == null) {
                break missingId;
            }
            // The included root is bound at once, before the later lookups; if that nested bind
            // throws, its exception propagates from here and the remaining lookups of this method
            // do not run.
            NotVerifiedCardBinding _clEmptyPrintJobListVerifiedContainer = NotVerifiedCardBinding.bind(clEmptyPrintJobListVerifiedContainer);

            id = R.id.clPrintJobList;
            ConstraintLayout clPrintJobList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clPrintJobList == null) {
                break missingId;
            }

            id = R.id.clPrintJobList_verifiedContainer;
            View clPrintJobListVerifiedContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clPrintJobListVerifiedContainer == null) {
                break missingId;
            }
            NotVerifiedCardBinding _clPrintJobListVerifiedContainer = NotVerifiedCardBinding.bind(clPrintJobListVerifiedContainer);

            id = R.id.description;
            TextView description = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.emptyPrintjoblist;
            TextView emptyPrintjoblist = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyPrintjoblist == null) {
                break missingId;
            }

            id = R.id.fabPprintDocument;
            ExtendedFloatingActionButton fabPprintDocument = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fabPprintDocument == null) {
                break missingId;
            }

            id = R.id.feedBackCloseButton;
            ImageView feedBackCloseButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feedBackCloseButton == null) {
                break missingId;
            }

            id = R.id.feedbackContainer;
            ConstraintLayout feedbackContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feedbackContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.inclErrorContainer;
            View inclErrorContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inclErrorContainer == null) {
                break missingId;
            }
            // Same pattern as the verified containers: the included error layout is found as a
            // plain View, checked for null, then wrapped in its own binding.
            ErrorContainerBinding _inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

            id = R.id.nsvJournal;
            NestedScrollView nsvJournal = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nsvJournal == null) {
                break missingId;
            }

            id = R.id.rvJournalFragment;
            RecyclerView rvJournalFragment = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvJournalFragment == null) {
                break missingId;
            }

            id = R.id.shadowLine;
            View shadowLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shadowLine == null) {
                break missingId;
            }

            id = R.id.srlJournalFragment;
            SwipeRefreshLayout srlJournalFragment = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (srlJournalFragment == null) {
                break missingId;
            }

            id = R.id.toolbarPd;
            MaterialToolbar toolbarPd = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarPd == null) {
                break missingId;
            }

            id = R.id.tvFeedbackText;
            TextView tvFeedbackText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackText == null) {
                break missingId;
            }

            id = R.id.tvFeedbackTitle;
            TextView tvFeedbackTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackTitle == null) {
                break missingId;
            }

            id = R.id.tvFragmentJournalTitle;
            TextView tvFragmentJournalTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvFragmentJournalTitle == null) {
                break missingId;
            }

            id = R.id.vMorphingFix;
            View vMorphingFix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vMorphingFix == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeeded. The cast assumes the layout's top
            // element is a ConstraintLayout and throws ClassCastException otherwise; arguments
            // must stay in constructor order, since many neighbouring parameters share a type and
            // a swap would still compile.
            return new JournalFragmentBinding((ConstraintLayout) rootView, btFeedbackNegative, btFeedbackPositive, clEmptyPrintJobList, _clEmptyPrintJobListVerifiedContainer, clPrintJobList, _clPrintJobListVerifiedContainer, description, emptyPrintjoblist, fabPprintDocument, feedBackCloseButton, feedbackContainer, image, _inclErrorContainer, nsvJournal, rvJournalFragment, shadowLine, srlJournalFragment, toolbarPd, tvFeedbackText, tvFeedbackTitle, tvFragmentJournalTitle, vMorphingFix);
        }
        // getResourceName gives the full "package:type/entry" name. For example, if
        // R.id.description were absent, id would still equal R.id.description, and the message
        // would end with the name whose entry part is description, even though earlier views and
        // both verified-container bindings were already resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static JournalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static JournalFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand below. When attaching,
        // LayoutInflater returns the parent instead of the inflated view, and bind needs the
        // inflated root; passing parent still lets the inflater build layout parameters suited to
        // it.
        View root = inflater.inflate(R.layout.journal_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since it is dereferenced
            // here.
            parent.addView(root);
        }
        // Binding after attachment means the returned object's getRoot is the same view that now
        // sits inside parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received.
        return rootView;
    }
}
