package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition local whose default value is a [ShapeSet] built with all defaults.
 */
private val defaultStateProvider = staticCompositionLocalOf { createDefaultState() }

private fun createDefaultState() = ShapeSet()

/**
 * A static local: providing a new value recomposes the whole subtree under the provider, not only
 * its readers.
 */
fun getDefaultState(): ProvidableCompositionLocal<ShapeSet> = defaultStateProvider
