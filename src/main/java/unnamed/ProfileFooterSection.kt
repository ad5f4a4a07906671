package unnamed

import androidx.compose.runtime.Composable

/**
 * Draws the slip through TipsterUserSlipItem, the same as ProfileFooterContent.
 */
class ProfileFooterSection(
    private val slip: TipsterSlipUiItem
) {
    @Composable
    fun renderFooterSection() {
        TipsterUserSlipItem(slip = slip)
    }
}
