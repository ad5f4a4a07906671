/*
 * Completion handler for a TimeoutController. A timeout runs the timeout callback and restarts the
 * timer when it is enabled, a plain cancellation is logged, and any other throwable is logged as
 * an error.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.valnevik.sdk.common.Logger;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimerCancellationHandler extends Lambda implements Function1 {
    public final TimeoutController timer;

    public TimerCancellationHandler(TimeoutController timer) {
        super(1);
        this.timer = timer;
    }

    @Override
    public Object invoke(Object value) {
        Throwable throwable = (Throwable) value;
        // TimeoutCancellationException extends CancellationException, so this check must come
        // first; a null value matches neither check and reaches the error branch.
        if (throwable instanceof TimeoutCancellationException) {
            // Handle the timeout exception
            timer.onTimeoutReached.invoke();
            if (timer.enabled) {
                timer.start();
            }
        } else if (throwable instanceof CancellationException) {
            // Handle the timer cancellation
            Logger.Delegates.d("Timer cancelled");
        } else {
            // Log other exceptions
            Logger.Delegates.e("Caught exception", throwable);
        }
        return lR5.a;
    }
}
