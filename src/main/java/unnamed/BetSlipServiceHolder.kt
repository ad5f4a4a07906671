package unnamed

import androidx.compose.runtime.compositionLocalOf

/**
 * Composition local for the betslip service; `null` unless a value is provided.
 */
object BetSlipServiceHolder {
    /**
     * Readers of a compositionLocalOf value recompose when the provided service changes.
     */
    val service = compositionLocalOf<BetSlipService?> { null }
}
