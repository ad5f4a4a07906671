/*
 * Returns a remembered Ew0 built from the current density, recreated only when density.density
 * changes. scrollFriction holds the platform scroll friction, read once.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

val scrollFriction = ViewConfiguration.getScrollFriction()

@Composable
fun <T> rememberSplineBasedDecay(): Ew0<T> {
    val density = LocalDensity.current
    return remember(density.density) { Gw0.d(pO4(density)) }
}
