package tasks;

import androidx.annotation.o0_2;

/**
 * Executes a unit of work coming from an implementation of the {@link Task} interface.
 */
@o0_2
public interface TaskRunner {

  /**
   * An interface that defines a task to be executed and returns a value.
   *
   * @param <T> The type of the value returned by the task.
   */
  interface Task<T> {
    /**
     * T may be Void for work run only for its side effect, returning null.
     */
    T execute();
  }

  /**
   * Runs the work described in the task parameter.
   *
   * @param task the piece of work to be executed
   * @param <T>  the return type of the execute method
   * @return the value returned by <code>task</code>
   */
  <T> T runTask(Task<T> task);
}
