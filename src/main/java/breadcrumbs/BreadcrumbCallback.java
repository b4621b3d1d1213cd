/*
 * Single-method callback that receives one non-null breadcrumb string per call.
 */
package breadcrumbs;

import androidx.annotation.NonNull;

public interface BreadcrumbCallback {
  void onBreadcrumb(@NonNull String breadcrumb);
}
