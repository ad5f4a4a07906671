/*
 * Extends Future with a method that registers a listener together with the Executor it should run
 * on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
