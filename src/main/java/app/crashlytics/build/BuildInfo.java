package app.crashlytics.build;

/**
 * Contains the state information about the current build.
 */
public final class BuildInfo {
  public static final String libraryId = "com.google.firebase.crashlytics.ktx";
  public static final String buildType = "release";
  public static final String buildVersion = "unspecified";
  public static final boolean debugEnabled = false;
}
