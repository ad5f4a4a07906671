/*
 * A toggle icon used as a tab button, with its look values held in one defaults object. The
 * Surface supplies the shape, background colour, shadow and click handling; inside it, an image of
 * fixed size switches drawable with isSelected. The caller owns the selection and flips it in
 * onClick.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The defaults of the match tracker's tab icons (LiveTabButtons). */
object SelectableIconDefaults {
    /**
     * Callers can pass these; SelectableIcon itself declares no parameter defaults.
     */
    val localUnselectedBackgroundColor: Color = Color.White
    val localButtonShape: Shape = RoundedCornerShape(8.dp)
    val localButtonElevation: Dp = 2.dp
}

/** An icon button that shows [selectedIcon] while [isSelected], else [unselectedIcon]. */
@Composable
fun SelectableIcon(
    isSelected: Boolean,
    onClick: () -> Unit,
    selectedIcon: Int,
    unselectedIcon: Int,
    shape: Shape,
    backgroundColor: Color,
    elevation: Dp,
) {
    // The Surface handles the click itself, so the whole shape is the tap target.
    Surface(onClick = onClick, shape = shape, color = backgroundColor, shadowElevation = elevation) {
        Image(
            painterResource(if (isSelected) selectedIcon else unselectedIcon),
            contentDescription = null,
            modifier = Modifier.padding(8.dp).size(24.dp),
        )
    }
}
