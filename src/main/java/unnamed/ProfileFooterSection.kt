package unnamed

import androidx.compose.runtime.Composable

/**
 * Draws the slip through RenderUserSlip, the same as ProfileFooterContent.
 */
class ProfileFooterSection(
    private val slip: TipsterSlipUiItem
) {
    @Composable
    fun renderFooterSection() {
        RenderUserSlip(slip = slip)
    }
}
