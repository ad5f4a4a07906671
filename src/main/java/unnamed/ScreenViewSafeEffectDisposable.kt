package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A DisposableEffectResult that removes the LifecycleObserver from the
 * LifecycleOwner when disposed.
 */
class ScreenViewSafeEffectDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Called when this `DisposableEffectResult` is no longer needed.
     */
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
