package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

fun AwaitPointerEventScope.isAllPointersUp() = currentEvent.changes.none { it.pressed }

suspend fun AwaitPointerEventScope.awaitAllPointersUp(
    pass: PointerEventPass = PointerEventPass.Final,
) {
    // Returning early avoids suspending for another event when nothing is pressed now.
    if (isAllPointersUp()) return
    while (awaitPointerEvent(pass).changes.any { it.pressed }) {
        // Keep reading events until all pointers are up.
    }
}

/**
 * Runs [block] for each gesture while the calling coroutine is active and waits for all
 * pointers to be up after each one. If a [CancellationException] is thrown while the calling
 * coroutine is still active, only the current gesture is abandoned: all pointers are awaited
 * to be up and the next gesture starts.
 */
suspend fun PointerInputHost.awaitEachGesture(
    block: suspend AwaitPointerEventScope.() -> Unit,
) {
    // Captured outside runWithScope so the loop and the catch both test the calling coroutine's
    // state.
    val currentContext = currentCoroutineContext()
    runWithScope {
        while (currentContext.isActive) {
            try {
                block()
                awaitAllPointersUp()
            } catch (e: CancellationException) {
                // Rethrow if the calling coroutine was cancelled; otherwise only this gesture was.
                currentContext.isActive || throw e
                // Even after an abandoned gesture, the next one starts only once every pointer is
                // up.
                awaitAllPointersUp()
            }
        }
    }
}
