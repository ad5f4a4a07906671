/*
 * Creates daemon threads named with a fixed prefix and a running number. The counter is the
 * AtomicLong this class extends, so concurrent calls never reuse a number. Each thread gets the
 * configured priority and, when requested, is an instance of the nested NamedThread subclass
 * instead of a plain Thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory
        extends AtomicLong
        implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;
    final String prefix;
    final int priority;
    final boolean customThread;

    public NamedThreadFactory(String prefix) {
        // Priority 5 is Thread.NORM_PRIORITY.
        this(prefix, 5, false);
    }

    public NamedThreadFactory(String prefix, int priority) {
        this(prefix, priority, false);
    }

    public NamedThreadFactory(String prefix, int priority, boolean customThread) {
        this.prefix = prefix;
        this.priority = priority;
        this.customThread = customThread;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet starts at 1, so the prefix "io" gives io-1, io-2 and so on.
        String name = prefix + '-' + incrementAndGet();
        Thread t;
        if (customThread) {
            t = new NamedThread(r, name);
        } else {
            t = new Thread(r, name);
        }
        t.setPriority(priority);
        // Daemon threads do not keep the JVM alive once all other threads have ended.
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + this.prefix + "]";
    }

    static final class NamedThread extends Thread {
        NamedThread(Runnable target, String name) {
            super(target, name);
        }
    }
}
