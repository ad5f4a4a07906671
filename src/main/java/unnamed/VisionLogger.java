/*
 * Builds one model event from the given codes, time and byte count and logs it through a task
 * client for the mlkit:vision API. Sending is gated by elapsed realtime against the last recorded
 * failure.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends vision telemetry events. After a failed send, further events are dropped for thirty
 * minutes.
 */
public final class VisionLogger {

    private static final long THIRTY_MINUTES_MS = TimeUnit.MINUTES.toMillis(30);
    /**
     * The elapsed-realtime stamp in milliseconds of the last failed send. -1 means none yet, so
     * the first call always sends.
     */
    private final AtomicLong lastLogTime = new AtomicLong(-1);
    private final TaskClient client;

    VisionLogger(Context context, String logListName) {
        client =
                VisionTasks.getClient(
                        context, ClientOptionsBuilder.builder().setApi("mlkit:vision").build());
    }

    public static VisionLogger create(Context context) {
        return new VisionLogger(context, "mlkit:vision");
    }

    public final synchronized void logThrottled(
            int eventCode, int errorCode, long downloadTime, long downloadBytes) {
        AtomicLong currentLastLogTime = lastLogTime;
        long currentTime = SystemClock.elapsedRealtime();
        // Example: a send fails at 1,000,000 ms, so later calls are dropped until elapsed realtime
        // passes 2,800,000 ms. Successful sends never update the stamp.
        if (currentLastLogTime.get() == -1
                || currentTime - lastLogTime.get() > THIRTY_MINUTES_MS) {
            TaskRequest taskRequest =
                    new TaskRequest(
                            0,
                            Arrays.asList(
                                    new ModelEvent(
                                            eventCode,
                                            errorCode,
                                            0,
                                            downloadTime,
                                            downloadBytes,
                                            null,
                                            null,
                                            0,
                                            -1)));
            // The stamp recorded is the time of the call, captured before the asynchronous failure
            // arrives.
            client.log(taskRequest)
                    .addFailureListener(e -> lastLogTime.set(currentTime));
        }
    }
}
