package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches the specified [block] in this scope. Cancelling [signal] cancels the returned job, and
 * [signal] is cancelled when the job completes with a throwable.
 */
fun CoroutineScope.launchCancellable(signal: CancellationSignal, block: suspend CoroutineScope.() -> Unit): Job = launch(block=block).also { job ->
    job.invokeOnCompletion { throwable ->
        if (throwable != null) {
            // Only a non-null throwable, from failure or cancellation, cancels the signal. Normal
            // completion leaves it alone.
            signal.cancel()
        }
    }
    // Cancelling the signal cancels the job. If the signal is already cancelled, the listener runs
    // at once.
    signal.setOnCancelListener {
        job.cancel()
    }
}
