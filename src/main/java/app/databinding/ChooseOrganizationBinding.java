/*
 * Binds the choose_organization layout: a ConstraintLayout root holding a card, an image and a
 * name text view. inflate creates the layout, optionally adds it to a parent, and hands the root
 * to bind. bind looks up the three children by id in a fixed order and stops at the first one that
 * is missing. The container field is not looked up; it is the root itself.
 */
package app.databinding;


import com.velbetec.calrevio.R;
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

import com.google.android.material.card.MaterialCardView;

/** ViewBinding for choose_organization.xml */
@SuppressWarnings("unused")
public final class ChooseOrganizationBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvChooseOrganization;

  @NonNull
  public final ImageView ivChooseOrganization;

  /**
   * Refers to the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutContainerChooseOrganization;

  @NonNull
  public final TextView tvChooseOrganizationName;

  private ChooseOrganizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvChooseOrganization,
      @NonNull ImageView ivChooseOrganization,
      @NonNull ConstraintLayout layoutContainerChooseOrganization,
      @NonNull TextView tvChooseOrganizationName) {
    this.rootView = rootView;
    this.cvChooseOrganization = cvChooseOrganization;
    this.ivChooseOrganization = ivChooseOrganization;
    this.layoutContainerChooseOrganization = layoutContainerChooseOrganization;
    this.tvChooseOrganizationName = tvChooseOrganizationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so the binding is always built on the freshly
    // inflated root.
    final View root = inflater.inflate(R.layout.choose_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseOrganizationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cv_choose_organization;
      MaterialCardView cvChooseOrganization = ViewBindings.findChildViewById(rootView, id);
      if (cvChooseOrganization == null) {
        break missingId;
      }

      id = R.id.iv_choose_organization;
      ImageView ivChooseOrganization = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseOrganization == null) {
        break missingId;
      }

      // This step does no lookup and cannot report a missing id. The cast still requires a
      // ConstraintLayout root, and it runs only after the card and image lookups have succeeded.
      ConstraintLayout layoutContainerChooseOrganization = (ConstraintLayout) rootView;

      id = R.id.tv_choose_organization_name;
      TextView tvChooseOrganizationName = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseOrganizationName == null) {
        break missingId;
      }

      return new ChooseOrganizationBinding((ConstraintLayout) rootView, cvChooseOrganization,
          ivChooseOrganization, layoutContainerChooseOrganization,
          tvChooseOrganizationName);
    }
    // Names the last id that was set. For example, if the card is found but the image is not, the
    // resource name of iv_choose_organization ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
