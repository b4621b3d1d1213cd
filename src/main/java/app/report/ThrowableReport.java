/*
 * Converts a throwable and its chain of causes into linked reports, each holding a message, a
 * class name and a stack trace passed through the given StackTraceMapper.
 */
package app.report;

import androidx.annotation.Nullable;

import java.util.Stack;

public class ThrowableReport {

  public final String message;

  public final String className;

  public final StackTraceElement[] stackTrace;

  @Nullable
  public final ThrowableReport cause;

  private ThrowableReport(String message, String className, StackTraceElement[] stackTrace, @Nullable ThrowableReport cause) {
    this.message = message;
    this.className = className;
    this.stackTrace = stackTrace;
    this.cause = cause;
  }

  public static ThrowableReport fromThrowable(Throwable throwable, StackTraceMapper mapper) {
    Stack<Throwable> throwableStack = new Stack<>();

    // Pushes the outermost throwable first, so popping starts at the deepest cause, whose report
    // becomes the tail with a null cause.
    while(throwable != null) {
      throwableStack.push(throwable);
      throwable = throwable.getCause();
    }

    ThrowableReport result = null;

    // Each pop wraps the report built so far. For A caused by B, B is built first and A is
    // returned with cause B; a null throwable returns null.
    while(!throwableStack.isEmpty()) {
      throwable = throwableStack.pop();
      result = new ThrowableReport(throwable.getLocalizedMessage(), throwable.getClass().getName(), mapper.map(throwable.getStackTrace()), result);
    }

    return result;
  }
}
