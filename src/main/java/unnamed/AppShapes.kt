package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Fully rounded ends: a circle on a square, a pill on a wider box. */
val PillShape: Shape = RoundedCornerShape(percent = 50)

/** The shapes the screens read by name. */
object AppShapes {
    val pillShape: Shape = PillShape
    val rounded: Shape = RoundedCornerShape(8.dp)
    val small: Shape = StoreShapeSet.Default.small
    val medium: Shape = StoreShapeSet.Default.medium
}

/** Corners rounded by [corner]. */
fun shapeFromDp(corner: Dp): Shape = RoundedCornerShape(corner)
