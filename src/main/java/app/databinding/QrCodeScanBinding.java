/*
 * Binds the qr_code_scan layout, whose ConstraintLayout root holds a camera surface and a toolbar.
 * inflate creates the layout, attaches it only on request and hands the root to bind, which finds
 * both children by id or throws naming the missing one.
 */
package app.databinding;


import com.velbetec.calrevio.R;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

/** ViewBinding for qr_code_scan.xml */
@SuppressWarnings("unused")
public final class QrCodeScanBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * A SurfaceView, so whatever draws the camera preview works through its surface rather than
   * through ordinary view drawing.
   */
  @NonNull
  public final SurfaceView cameraView;

  /**
   * Filled from the view with id toolbar_qrScan; the field name and the id differ.
   */
  @NonNull
  public final MaterialToolbar qrScanToolbar;

  private QrCodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull SurfaceView cameraView,
      @NonNull MaterialToolbar toolbarQrCodeScan) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.qrScanToolbar = toolbarQrCodeScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching needs a non-null parent.
    final View root = inflater.inflate(R.layout.qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.camera_view;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // Checked second; if the camera view is also missing, only camera_view is reported.
      id = R.id.toolbar_qrScan;
      MaterialToolbar toolbarQrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (toolbarQrCodeScan == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs after both lookups have succeeded.
      return new QrCodeScanBinding((ConstraintLayout) rootView, cameraView,
          toolbarQrCodeScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
