package unnamed

import androidx.compose.runtime.DisposableEffectResult

/**
 * Ends the streaming connection when its effect is disposed. A null handle does nothing.
 */
class StreamingDisposeHandle(private val handle: BetSlipService.Handle?) : DisposableEffectResult {
    override fun dispose() {
        handle?.dispose()
    }
}
