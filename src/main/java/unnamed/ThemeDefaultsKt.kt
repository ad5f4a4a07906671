/*
 * Exposes a color composition local that falls back to Color.defaultColor() when no provider is
 * present.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

@JvmField private val DEFAULT_COLOR: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.defaultColor() }

val defaultColor: ProvidableCompositionLocal<Color>
	get() = DEFAULT_COLOR
