package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes the sportsbook's screens share: a button's rounded corners. */
object CommonShapes {
    fun buttonShape(): Shape = RoundedCornerShape(8.dp)
}
