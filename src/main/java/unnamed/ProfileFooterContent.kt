package unnamed

import androidx.compose.runtime.Composable

/**
 * Draws the slip through TipsterUserSlipItem with nothing added around it.
 */
class ProfileFooterContent(
    private val slip: TipsterSlipUiItem
) {
    @Composable
    fun renderFooter() {
        TipsterUserSlipItem(slip = slip)
    }
}
