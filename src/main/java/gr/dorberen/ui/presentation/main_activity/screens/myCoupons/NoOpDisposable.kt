/*
 * Disposable-effect result whose dispose does nothing, for effects without cleanup.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
