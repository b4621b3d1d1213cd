/*
 * Accepts a breadcrumb callback for registration; the callback may be null.
 */
package breadcrumbs;

import androidx.annotation.Nullable;

public interface BreadcrumbRegistrar {
  void registerHandler(@Nullable BreadcrumbCallback handler);
}
