/*
 * Builds a tree snapshot of a Throwable: its class name, message and converted stack frames, plus
 * proxies for its cause and suppressed exceptions. Each child proxy records how many frames it
 * shares with its parent's trace. One identity set, shared across the whole recursion, stops
 * cycles in cause or suppressed chains. report hands the finished proxy to a lazily created
 * ThrowableReporter at most once.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class ThrowableProxy implements IThrowableProxy {

    /**
     * Looked up reflectively once. It is null when Throwable has no getSuppressed method, and then
     * every proxy keeps the empty suppressed array.
     */
    private static final Method suppressedMethod;

    private static final ThrowableProxy[] EMPTY_PROXIES = new ThrowableProxy[0];

    private static final StackFrameProxy[] EMPTY_FRAMES = new StackFrameProxy[0];

    private transient ThrowableReporter notifier;
    private ThrowableProxy cause;
    private String className;
    private String message;
    StackFrameProxy[] stackTrace;
    private ThrowableProxy[] suppressed = EMPTY_PROXIES;
    private Throwable throwable;
    int commonFrames;

    static {
        Method suppressed1 = null;
        try {
            suppressed1 = Throwable.class.getMethod("getSuppressed");
        } catch (NoSuchMethodException ignored) {
        }
        suppressedMethod = suppressed1;
    }

    public ThrowableProxy(Throwable throwable) {
        // The set compares throwables by reference, so two distinct exceptions that are equal()
        // are still both expanded.
        this(throwable, Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>(1)));
    }

    private ThrowableProxy(Throwable throwable, Set<Throwable> dejaVu) {
        reported = false;
        this.throwable = throwable;
        className = throwable.getClass().getName();
        message = throwable.getMessage();
        stackTrace = StackTraceUtils.toFrames(throwable.getStackTrace());
        // A throwable already seen in this tree becomes a leaf named "CIRCULAR REFERENCE:" plus
        // its class, with no frames, cause or suppressed entries, which ends the recursion.
        // Example: A caused by B caused by A gives A → B → circular A.
        if (dejaVu.contains(throwable)) {
            className = "CIRCULAR REFERENCE:" + throwable.getClass().getName();
            stackTrace = EMPTY_FRAMES;
            return;
        }
        dejaVu.add(throwable);
        final Throwable cause = throwable.getCause();
        if (cause != null) {
            this.cause = new ThrowableProxy(cause, dejaVu);
            // The cause's commonFrames is counted by StackTraceUtils.countCommonFrames against
            // this proxy's frames.
            this.cause.commonFrames = StackTraceUtils
                    .countCommonFrames(cause.getStackTrace(), this.stackTrace);
        }
        if (suppressedMethod != null) {
            try {
                // If the reflective call throws IllegalAccessException or
                // InvocationTargetException, suppressed keeps its empty default.
                final Object suppressed = suppressedMethod.invoke(throwable);
                if (suppressed instanceof Throwable[]) {
                    final Throwable[] throwableSuppressed = (Throwable[]) suppressed;
                    if (throwableSuppressed.length > 0) {
                        this.suppressed = new ThrowableProxy[throwableSuppressed.length];
                        for (int i = 0; i < throwableSuppressed.length; i++) {
                            this.suppressed[i] = new ThrowableProxy(throwableSuppressed[i], dejaVu);
                            this.suppressed[i].commonFrames = StackTraceUtils
                                    .countCommonFrames(throwableSuppressed[i].getStackTrace(),
                                            this.stackTrace);
                        }
                    }
                }
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }

        }
    }

    @Override
    public IThrowableProxy getCause() {
        return cause;
    }

    @Override
    public int getCommonFrames() {
        return commonFrames;
    }

    @Override
    public IThrowableProxy[] getSuppressed() {
        return suppressed;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public StackFrameProxy[] getStackTrace2() {
        return stackTrace;
    }

    private boolean reported = false;

    /**
     * The reported flag is set only when a notifier exists, so a call that finds none can be
     * repeated later; once reported, further calls do nothing.
     */
    public void report() {
        if (reported) {
            return;
        }
        ThrowableReporter notifier = getNotifier();
        if (notifier != null) {
            reported = true;
            notifier.report(this);
        }
    }

    public ThrowableReporter getNotifier() {
        // The notifier is created on first use, and only while a throwable is held.
        if (throwable != null && notifier == null) {
            notifier = new ThrowableReporter();
        }
        return notifier;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
