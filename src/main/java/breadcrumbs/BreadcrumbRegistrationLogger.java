package breadcrumbs;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.g_2;

/**
 * Registrar that keeps no handler, so none passed here receives breadcrumbs.
 */
public class BreadcrumbRegistrationLogger implements BreadcrumbRegistrar {

  // The handler is not registered; only a log message is written.
  @Override
  public void registerHandler(@Nullable BreadcrumbCallback handler) {
    g_2.f().b("Could not register handler for breadcrumbs events.");
  }
}
