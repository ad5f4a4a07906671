/*
 * Holds fixed rounded-corner shapes and takes no parameters, so every instance has the same
 * values.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Immutable

/** The app's shapes, read through AppTheme.shapes / StoreTheme.shapes. */
@Immutable
class StoreShapeSet {
    /**
     * The first four shapes share 8 dp corners; small uses 4 dp.
     */
    val button: Shape = RoundedCornerShape(8.dp)
    val card: Shape = RoundedCornerShape(8.dp)
    val medium: Shape = RoundedCornerShape(8.dp)
    val placeholderShape: Shape = RoundedCornerShape(8.dp)
    val small: Shape = RoundedCornerShape(4.dp)

    companion object {
        // One shared instance.
        val Default = StoreShapeSet()
    }
}
