/*
 * Declares the contract for a named context that exposes a scheduled executor, accepts
 * ScheduledFuture handles, stores string-keyed attributes and strings, and takes mg2 children.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public interface ExecutionContext extends jX3 {
    @Override
    String a(String key);

    void setName(String name);

    void trackTask(ScheduledFuture<?> future);

    String getName();

    XT4 getSession();

    void addChild(mg2 child);

    ScheduledExecutorService getExecutor();

    Object getAttribute(String key);

    void setAttribute(String key, Object value);

    void putString(String key, String value);

    Object getValue();

    long getTimestamp();
}
