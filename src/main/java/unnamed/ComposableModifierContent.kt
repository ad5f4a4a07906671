package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Callers pass the modifier, and render can only be called from composition.
 */
interface ComposableModifierContent {
    @Composable
    fun render(modifier: Modifier)
}

/** The code's other name for an image a card shows. */
typealias GameLabel = ComposableModifierContent
