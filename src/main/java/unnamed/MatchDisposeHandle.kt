package unnamed

import androidx.compose.runtime.DisposableEffectResult

/**
 * Ends the match tracker connection when its effect is disposed. A null handle does nothing.
 */
class MatchDisposeHandle(private val handle: BetSlipService.Handle?) : DisposableEffectResult {
    override fun dispose() {
        handle?.dispose()
    }
}
