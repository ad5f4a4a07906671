/*
 * Values shared by the place-bet sheet. The measures alias Dimensions entries, so they change
 * along with them.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The place-bet sheet's (PlaceBetComposables) measures, colours and icons.
val sheetCornerRadius = Dimensions.cornerRadius
val sectionPadding = Dimensions.sectionSpacing
val textTopPadding = Dimensions.size4
val expandEasing = FastOutSlowInEasing
val disabledGradientStart = Color.LightGray
val disabledGradientEnd = Color.Gray

/**
 * Drawable resource ids, kept as plain Int values.
 */
object IconRes {
    val expandArrow = R.drawable.ic_expand_arrow
    val close = R.drawable.ic_close_white
    val favorite = R.drawable.favoriteIconSelected
}
