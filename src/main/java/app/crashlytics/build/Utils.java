/*
 * Class with no members beyond a private constructor blocking instantiation.
 */
package app.crashlytics.build;

public final class Utils {

  private Utils() {}
}
