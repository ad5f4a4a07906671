/*
 * Drives a tooltip's visibility through a MutableTransitionState: show sets the target to visible
 * and suspends until its continuation is cancelled, and non-persistent tooltips wrap that wait in
 * awaitOrTimeout(1500L). Calls run under the shared MutatorMutex, so a new show of equal or higher
 * priority cancels the running one.
 */
package unnamed

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class TooltipStateImpl(
    initialIsVisible: Boolean,
    val isPersistent: Boolean,
    private val mutatorMutex: MutatorMutex,
) : SheetPresenter {

    // continuation of the current show call; cancelling it ends the show
    private var showContinuation: CancellableContinuation<Unit>? = null

    override val visibilityState = MutableTransitionState(initialIsVisible)
    override suspend fun show(mutatePriority: MutatePriority) {
        mutatorMutex.mutate(mutatePriority) {
            try {
                if (isPersistent) {
                    cancellableShow()
                } else {
                    awaitOrTimeout(1500L) { cancellableShow() }
                }
            } finally {
                // a show with PreventUserInput priority keeps the tooltip visible
                if (mutatePriority != MutatePriority.PreventUserInput) {
                    dismiss()
                }
            }
        }
    }

    private suspend fun cancellableShow(): Unit = suspendCancellableCoroutine { continuation ->
        visibilityState.targetState = true
        showContinuation = continuation
    }

    override fun hide() {
        showContinuation?.cancel()
    }

    override fun dismiss() {
        visibilityState.targetState = false
        // A non-persistent show is left suspended here and ends through hide or awaitOrTimeout.
        if (isPersistent) {
            showContinuation?.cancel()
        }
    }

    /**
     * Stays true while a hide animation runs, since currentState lags behind targetState.
     */
    override val isVisible: Boolean
        get() = visibilityState.currentState || visibilityState.targetState
}
