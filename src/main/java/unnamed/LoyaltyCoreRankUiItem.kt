/*
 * Holds the display data for one rank card. Every field has a default, and the default gradient is
 * a flat defaultCardColor fill.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

data class LoyaltyCoreRankUiItem(
    val title: String = "",
    val icon: String? = null,
    val backgroundImage: String? = null,
    val gradientCard: Brush = Brush.verticalGradient(
        colors = listOf(
            defaultCardColor,
            defaultCardColor
        )
    )
)
