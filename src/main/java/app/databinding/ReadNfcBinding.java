/*
 * Gives typed access to the views of the read_nfc layout. inflate or inflateWithParent inflate the
 * layout and pass its root to bind, which looks up six children by ID and stops at the first one
 * missing. The root itself serves both as the value of getRoot and as the nfcRootLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import com.velbetec.calrevio.R;

public final class ReadNfcBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Same object as rootView; bind does not look it up separately.
     */
    @NonNull
    public final ConstraintLayout nfcRootLayout;

    @NonNull
    public final CardView scanContainer;

    @NonNull
    public final ImageView nfcImage;

    @NonNull
    public final AppCompatTextView subText;

    @NonNull
    public final View clickerView;

    private ReadNfcBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView appCompatTextView,
            @NonNull MaterialButton btnReadNfcCancel, @NonNull ConstraintLayout cdRootNfc,
            @NonNull CardView cvScanNfcContainer, @NonNull ImageView image, @NonNull AppCompatTextView tvReadNfcSubText,
            @NonNull View vwReadNfcClicker) {
        this.rootView = rootView;
        this.titleText = appCompatTextView;
        this.cancelButton = btnReadNfcCancel;
        this.nfcRootLayout = cdRootNfc;
        this.scanContainer = cvScanNfcContainer;
        this.nfcImage = image;
        this.subText = tvReadNfcSubText;
        this.clickerView = vwReadNfcClicker;
    }

    @NonNull
    public static ReadNfcBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block; id then still holds the ID that failed, which
        // the exception below names.
        missingId: {
            id = R.id.appCompatTextView;
            AppCompatTextView appCompatTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView == null) {
                break missingId;
            }

            id = R.id.btnReadNfcCancel;
            MaterialButton btnReadNfcCancel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnReadNfcCancel == null) {
                break missingId;
            }

            // Taken from the root directly instead of by ID lookup, so no missing-view check
            // applies to it; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout cdRootNfc = (ConstraintLayout) rootView;

            id = R.id.cvScanNfcContainer;
            CardView cvScanNfcContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cvScanNfcContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tvReadNfcSubText;
            AppCompatTextView tvReadNfcSubText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvReadNfcSubText == null) {
                break missingId;
            }

            id = R.id.vwReadNfcClicker;
            View vwReadNfcClicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vwReadNfcClicker == null) {
                break missingId;
            }

            return new ReadNfcBinding((ConstraintLayout) rootView, appCompatTextView, btnReadNfcCancel, cdRootNfc, cvScanNfcContainer, image, tvReadNfcSubText, vwReadNfcClicker);
        }
        // Resolves the failed ID to its "package:type/entry" name. For example, a missing
        // vwReadNfcClicker is reported only after the five earlier lookups succeeded, with id left
        // at R.id.vwReadNfcClicker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ReadNfcBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout parameters and no attachment.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ReadNfcBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so bind receives the
        // inflated root rather than parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.read_nfc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
