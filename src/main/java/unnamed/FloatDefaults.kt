package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Composition local holding a float value, 1.0F unless provided otherwise. */
public val DefaultFloat: ProvidableCompositionLocal<Float> = compositionLocalOf { defaultFloat() }

/**
 * Used only when no value is provided higher in the composition.
 */
private fun defaultFloat(): Float = 1.0F
