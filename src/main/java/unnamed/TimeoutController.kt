package unnamed

import com.valnevik.sdk.common.Logger

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TimeoutController(
    private val timeoutMillis: Long = 3000L, //3s
    private val enabled: Boolean = true,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val onTimeoutReachedBlock: () -> Unit,
) {
    private var job: Job? = null

    fun cancel() {
        Logger.d("Timeout cleared: " + System.currentTimeMillis())
        job?.cancel(CancellationException())
        job = null
    }

    /**
     * The callback runs on the main thread after timeoutMillis. When disabled, the delay still
     * elapses but nothing is invoked.
     */
    fun start() {
        val scope = CoroutineScope(dispatcher)
        val timeoutJob = scope.launch {
            delay(timeoutMillis)
            if(enabled) {
                launch(Dispatchers.Main) {
                    onTimeoutReachedBlock.invoke()
                }
            }
        }
        // Clears the job reference once the timeout completes or is cancelled
        timeoutJob.invokeOnCompletion {
            // Runs after both a fire and a cancel; clears only while this job is still the current one.
            if (job === timeoutJob) cancel()
        }
        job = timeoutJob
    }
}
