/*
 * Adds measuring against Compose constraints, yielding a placeable, to ImageSizer.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

interface Measurer : ImageSizer {
    fun measure(constraints: Constraints): Placeable
}
