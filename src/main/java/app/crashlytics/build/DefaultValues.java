package app.crashlytics.build;

import annotations.NotNull;

public final class DefaultValues {

  @NotNull
  public static final String emptyValue = "";
}
