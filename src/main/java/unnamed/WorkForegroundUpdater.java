/*
 * Puts a work item into the foreground on the task executor. It looks up the work spec, hands the
 * foreground info to the foreground processor, then starts a service with the intent built for
 * that spec. The outcome is reported through the returned DE4 future.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public class WorkForegroundUpdater implements Lr1 {

    private static final String TAG = gp2.i("WMFgUpdater");
    final Kr1 foregroundProcessor;
    private final U55 taskExecutor;
    final jd6 workSpecDao;

    public WorkForegroundUpdater(WorkDatabase workDatabase,
                                 Kr1 foregroundProcessor,
                                 U55 taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.h0();
    }

    @Override
    public Kh2<Void> a(final Context context,
                       final UUID workSpecId,
                       final Ir1 foregroundInfo) {
        final DE4<Void> future = DE4.t();
        // The lookup and the service start run off the caller's thread, so a returns the future at
        // once.
        taskExecutor.c(new Runnable() {
            @Override
            public void run() {
                try {
                    // A cancelled future skips the work but still reaches p(null) below.
                    if (!future.isCancelled()) {
                        String id = workSpecId.toString();
                        id6 workSpec = workSpecDao.h(id);
                        // A missing spec, or one whose b_3.b() is true, throws here; the catch
                        // below passes that exception to q.
                        if (workSpec == null || workSpec.b_3.b()) {
                            throw new IllegalStateException(
                                    "Calls to setForegroundAsync() must complete before a "
                                            + "ListenableWorker signals completion of work by "
                                            + "returning an instance of Result.");
                        } else {
                            foregroundProcessor.a(id, foregroundInfo);
                            Intent intent = androidx.work.impl.foreground.a.d(context,
                                    ld6.a(workSpec),
                                    foregroundInfo);
                            // This runs only after foregroundProcessor.a has returned for the same
                            // id.
                            context.startService(intent);
                        }
                    }
                    future.p(null);
                } catch (Throwable throwable) {
                    future.q(throwable);
                }
            }
        });

        return future;
    }
}
