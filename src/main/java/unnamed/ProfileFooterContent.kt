package unnamed

import androidx.compose.runtime.Composable

/**
 * Draws the slip through RenderUserSlip with nothing added around it.
 */
class ProfileFooterContent(
    private val slip: TipsterSlipUiItem
) {
    @Composable
    fun renderFooter() {
        RenderUserSlip(slip = slip)
    }
}
