package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Makes sure that resume happens only once per continuation.
 */
class ResumeOnce(
    continuation: SuspendedContinuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CancelledState(
    cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled = handled
) {
    // looked up by name through the field updater below
    @Volatile
    private var `_resumed$volatile` = 0

    companion object {
        /**
         * The name must match the field exactly, or the updater lookup fails.
         */
        private val RESUMED = AtomicIntegerFieldUpdater.newUpdater(
            ResumeOnce::class.java, "_resumed\$volatile"
        )
    }

    fun tryResume(): Boolean {
        // Only the first caller flips 0 to 1 and gets true; later calls return false.
        return RESUMED.compareAndSet(this, 0, 1)
    }
}
