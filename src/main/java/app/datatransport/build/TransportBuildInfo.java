package app.datatransport.build;

/**
 * Contains the state information about the current build.
 */
public final class TransportBuildInfo {
  public static final String libraryId = "com.google.firebase.datatransport";
  public static final String buildType = "release";
  public static final String buildVersion = "19.0.0";
  public static final boolean debugEnabled = false;
}
