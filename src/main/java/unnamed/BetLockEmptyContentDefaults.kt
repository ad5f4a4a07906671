package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** What MyBetsBetLockEmptyContent draws unless told otherwise: the bet-lock icon, the panel's shape and its fill. */
object BetLockEmptyContentDefaults {
    @DrawableRes
    val iconRes: Int = R.drawable.betLockEmptyIcon
    val shape: Shape = RoundedCornerShape(8.dp)

    @Composable
    fun colors(backgroundColor: Color = SBTheme.colors.backgroundSecondary): BorderStyle = BorderStyle(backgroundColor)
}
