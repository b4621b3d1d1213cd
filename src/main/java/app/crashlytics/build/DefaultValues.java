/*
 * Holds one shared string constant, annotated as never null.
 */
package app.crashlytics.build;

import org.jetbrains.annotations.NotNull;

public final class DefaultValues {

  @NotNull
  public static final String emptyValue = "";
}
