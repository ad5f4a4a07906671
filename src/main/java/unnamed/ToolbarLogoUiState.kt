package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Immutable bundle of a modifier, two image resource ints and a tint color.
 */
data class ToolbarLogoUiState(
    val modifier: Modifier,
    val backBtnImgRes: Int,
    val gameLogoImgRes: Int,
    val tint: Color
)
