package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import unnamed.DisposableEffectResult

/**
 * Returned from effects that have nothing to undo when disposed.
 */
class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
