/*
 * Reads a dimension resource as Dp in a read-only composable.
 */
package unnamed

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.Dp

@Composable
@ReadOnlyComposable
fun dimensionResource(@DimenRes id: Int): Dp {
    val density = LocalDensity.current
    // getDimension returns pixels; dividing by density gives dp, e.g. 24px at density 2 is 12.dp.
    return Dp(LocalResources.current.getDimension(id) / density.density)
}
