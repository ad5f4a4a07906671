/*
 * Wraps another Executor so that each submitted task runs inside SafeRunnable. SafeRunnable logs
 * any Exception the task throws instead of letting it reach the delegate's thread. Errors are not
 * caught and still propagate.
 */
package unnamed;

import java.util.concurrent.Executor;

class ExceptionSafeExecutor implements Executor {

    private final Executor delegate;

    ExceptionSafeExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new SafeRunnable(task));
    }

    static class SafeRunnable implements Runnable {

        private final Runnable task;

        SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Exception e) {
                AppLog.error("Executor", "Background execution failure.", e);
            }
        }
    }


}
