package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Only composables reading this local recompose when a provider changes it; without a provider the
 * lambda gives the default.
 */
@JvmField private val DEFAULT_COLOR: ProvidableCompositionLocal<Color2> = compositionLocalOf { Color2.defaultColor() }

val defaultColor: ProvidableCompositionLocal<Color2>
	get() = DEFAULT_COLOR
