/*
 * Bridges system back events to a suspend action that receives back progress as a Flow, keeping at
 * most one BackInstance at a time. A gesture start cancels any old instance and, while enabled,
 * creates a progress-scoped one; progress events are offered to it. A completed press builds a
 * non-progress instance when none is usable. backInProgress records whether a gesture is under way
 * and is read by setEnabledSafely.
 */
package unnamed

private class PredictiveBackCallback(
    enabled: Boolean,
    private var onBackScope: CoroutineScope,
    currentOnBack: suspend (progress: Flow<BackEvent>) -> Unit
) : BackPressCallback(enabled) {
    private var backHandler: BackInstance? = null
    private var backInProgress = false
    private var onBackAction = currentOnBack

    /**
     * Cancels the running handler and clears backInProgress, so a later setEnabledSafely(false)
     * can cancel again.
     */
    override fun onBackCancelled() {
        super.onBackCancelled()
        backHandler?.cancel()
        backHandler?.setPredictiveBack(false)
        backInProgress = false

    }

    override fun handleOnBackPressed() {
        // A handler whose isPredictiveBack reports false is cancelled and discarded so the next
        // step builds a fresh one; any other handler is reused.
        if (backHandler?.isPredictiveBack() == false) {
            backHandler?.cancel()
            backHandler = null
        }

        if (backHandler == null) {
            backHandler = BackInstance(
                backScope = onBackScope,
                scopeForProgress = false,
                onBackAction = onBackAction,
                onBackCallback = this@PredictiveBackCallback
            )
        }
        backHandler?.isClosed()
        backHandler?.setPredictiveBack(false)
        backInProgress = false
    }

    override fun handleOnBackStarted(backEvent: BackEvent) {
        super.handleOnBackStarted(backEvent)
        // A handler left over from an earlier press is cancelled. A fresh progress-scoped one
        // starts only while enabled.
        backHandler?.cancel()
        if (isEnabled) {
            backHandler = BackInstance(
                backScope = onBackScope,
                scopeForProgress = true,
                onBackAction = onBackAction,
                onBackCallback = this@PredictiveBackCallback
            )
        }
        backInProgress = true
    }

    override fun handleOnBackProgressed(backEvent: BackEvent) {
        super.handleOnBackProgressed(backEvent)
        // Each progress event is forwarded to the running handler.
        backHandler?.offerBackEvent(backEvent)
        backInProgress = true
    }

    /**
     * Only handlers created after this call receive the new action.
     */
    fun setOnBackAction(onBackAction: suspend (progress: Flow<BackEvent>) -> Unit) {
        this.onBackAction = onBackAction
    }

    fun setEnabledSafely(enabled: Boolean) {
        // Disabling cancels the handler only when no gesture is under way and the callback was
        // enabled; during a gesture the handler is left running.
        if (!enabled && !backInProgress && isEnabled) {
            backHandler?.cancel()
        }
        isEnabled = enabled
    }

    /**
     * Only handlers created after this call use the new scope.
     */
    fun setOnBackScope(onBackScope: CoroutineScope) {
        this.onBackScope = onBackScope
    }
}
