/*
 * Suspends until a lifecycle reaches STARTED by way of a temporary observer, and re-registers an
 * observer by removing it and then adding it again.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun Lifecycle.awaitStarted() {
    // Returns at once when the lifecycle is already started, and adds no observer.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    var observer: DefaultLifecycleObserver? = null
    try {
        suspendCancellableCoroutine { continuation ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            this.addObserver(observer!!)
        }
    } finally {
        // Runs on resume and on cancellation, so the observer does not stay registered after the
        // wait.
        observer?.let { this.removeObserver(it) }
    }
}

fun Lifecycle.replaceObserver(observer: LifecycleObserver) {
    removeObserver(observer)
    addObserver(observer)
}
