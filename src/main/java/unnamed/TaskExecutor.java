/*
 * Runs runnables and reports whether the caller is on the main thread.
 */
package unnamed;

public interface TaskExecutor {

    void execute(Runnable runnable);

    boolean isMainThread();
}
