package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

@JvmInline
internal value class SessionMutex<T> private constructor(
    private val currentSessionHolder: AtomicReference<SessionEntry<T>?>
) {
    constructor() : this(AtomicReference(null))

    fun currentValue(): T? =
        currentSessionHolder.get()?.value

    // Cancels and awaits the previous session before running the new one.
    suspend fun <R> withSessionCancellingPrevious(
        factory: (scope: CoroutineScope) -> T,
        block: suspend (T) -> R
    ): R = coroutineScope {
        // The factory runs before the previous session is cancelled, so the old and new values
        // exist together until the cancelAndJoin finishes.
        val entry = SessionEntry(coroutineContext.job, factory(this))
        currentSessionHolder.getAndSet(entry)?.job?.cancelAndJoin()

        try {
            block(entry.value)
        } finally {
            // The holder is cleared only if it still holds this entry. A newer session that has
            // already replaced it stays registered.
            currentSessionHolder.compareAndSet(entry, null)
        }
    }

    private class SessionEntry<T>(
        val job: Job?,
        val value: T,
    )
}
