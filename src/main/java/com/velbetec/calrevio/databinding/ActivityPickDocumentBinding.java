/*
 * Binds the views of the activity_pick_document layout to fields. inflate builds the tree, and
 * bind looks up each id under the root and passes the results to the private constructor. Two
 * kinds of lookup are mixed. Nine required ones stop bind with a NullPointerException when their
 * view is absent. For description, image, pickDocumentDescription and the two print job includes,
 * bind stores null instead. Callers must therefore null-check those five fields before each use.
 */
package com.velbetec.calrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velbetec.calrevio.R;

public final class ActivityPickDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btPermissionDone;

  @NonNull
  public final ConstraintLayout clPermissionView;

  /**
   * Nullable: bind passes the lookup result here without checking it, so this is null when the
   * inflated tree has no view with this id.
   */
  @Nullable
  public final TextView description;

  @Nullable
  public final ImageView image;

  /**
   * Null when the included view is absent; otherwise a nested binding made from that view, through
   * which its inner views are reached.
   */
  @Nullable
  public final SelectDocumentEmptyPrintJobBinding inclEmptyPrintJob;

  @NonNull
  public final ErrorContainerBinding inclErrorContainer;

  /**
   * Follows the same rule as inclEmptyPrintJob: null when the include is absent, otherwise a
   * binding of the included view.
   */
  @Nullable
  public final SelectDocumentPrintJobsBinding inclPrintJobs;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView permissionHeader;

  @NonNull
  public final TextView permissonExplanation;

  @NonNull
  public final MaterialButton pickDocument;

  @Nullable
  public final TextView pickDocumentDescription;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbarPd;

  /**
   * Accepts null only for the five optional parameters; bind has checked every other argument
   * before calling.
   */
  private ActivityPickDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btPermissionDone, @NonNull ConstraintLayout clPermissionView,
      @Nullable TextView description, @Nullable ImageView image,
      @Nullable SelectDocumentEmptyPrintJobBinding inclEmptyPrintJob,
      @NonNull ErrorContainerBinding inclErrorContainer,
      @Nullable SelectDocumentPrintJobsBinding inclPrintJobs, @NonNull ImageView loginLogo,
      @NonNull TextView permissionHeader, @NonNull TextView permissonExplanation,
      @NonNull MaterialButton pickDocument, @Nullable TextView pickDocumentDescription,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbarPd) {
    this.rootView = rootView;
    this.btPermissionDone = btPermissionDone;
    this.clPermissionView = clPermissionView;
    this.description = description;
    this.image = image;
    this.inclEmptyPrintJob = inclEmptyPrintJob;
    this.inclErrorContainer = inclErrorContainer;
    this.inclPrintJobs = inclPrintJobs;
    this.loginLogo = loginLogo;
    this.permissionHeader = permissionHeader;
    this.permissonExplanation = permissonExplanation;
    this.pickDocument = pickDocument;
    this.pickDocumentDescription = pickDocumentDescription;
    this.swipeRefresh = swipeRefresh;
    this.toolbarPd = toolbarPd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent to get suitable layout params without attaching the tree, then
   * attaches through addView only if asked. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static ActivityPickDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pick_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because it is cast in the final step.
   */
  @NonNull
  public static ActivityPickDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_permission_done;
      MaterialButton btPermissionDone = ViewBindings.findChildViewById(rootView, id);
      if (btPermissionDone == null) {
        break missingId;
      }

      id = R.id.cl_permission_view;
      ConstraintLayout clPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (clPermissionView == null) {
        break missingId;
      }

      // No null check here, because description is optional and the lookup result, null or not,
      // goes straight to the constructor. The id variable is still overwritten, but since nothing
      // in the optional steps breaks out, the reported id always belongs to a required view.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);

      id = R.id.incl_empty_print_job;
      View inclEmptyPrintJob = ViewBindings.findChildViewById(rootView, id);
      // The nested bind runs only when the included view exists; when it does not, the field is
      // simply left null.
      SelectDocumentEmptyPrintJobBinding binding_inclEmptyPrintJob;
      if (inclEmptyPrintJob == null) {
        binding_inclEmptyPrintJob = null;
      } else {
        binding_inclEmptyPrintJob = SelectDocumentEmptyPrintJobBinding.bind(inclEmptyPrintJob);
      }

      // Unlike the two print job includes, the error container is required, so its absence ends
      // bind at this step.
      id = R.id.incl_errorContainer;
      View inclErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inclErrorContainer == null) {
        break missingId;
      }
      ErrorContainerBinding binding_inclErrorContainer = ErrorContainerBinding.bind(inclErrorContainer);

      id = R.id.incl_print_jobs;
      View inclPrintJobs = ViewBindings.findChildViewById(rootView, id);
      SelectDocumentPrintJobsBinding binding_inclPrintJobs;
      if (inclPrintJobs == null) {
        binding_inclPrintJobs = null;
      } else {
        binding_inclPrintJobs = SelectDocumentPrintJobsBinding.bind(inclPrintJobs);
      }

      id = R.id.loginLogo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.permissionHeader;
      TextView permissionHeader = ViewBindings.findChildViewById(rootView, id);
      if (permissionHeader == null) {
        break missingId;
      }

      id = R.id.permissonExplanation;
      TextView permissonExplanation = ViewBindings.findChildViewById(rootView, id);
      if (permissonExplanation == null) {
        break missingId;
      }

      id = R.id.pickDocument;
      MaterialButton pickDocument = ViewBindings.findChildViewById(rootView, id);
      if (pickDocument == null) {
        break missingId;
      }

      // Optional like description and image, so it is stored without a null check.
      id = R.id.pickDocument_description;
      TextView pickDocumentDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_pd;
      MaterialToolbar toolbarPd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPd == null) {
        break missingId;
      }

      // Only the five optional arguments may be null here; each required one was checked above.
      return new ActivityPickDocumentBinding((RelativeLayout) rootView, btPermissionDone,
          clPermissionView, description, image, binding_inclEmptyPrintJob, binding_inclErrorContainer,
          binding_inclPrintJobs, loginLogo, permissionHeader, permissonExplanation, pickDocument,
          pickDocumentDescription, swipeRefresh, toolbarPd);
    }
    // Only required lookups break out of the block, so this always names one of the nine required
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
