/*
 * Appends a background painted with the stored brush to any modifier chain it receives; the story
 * title strip uses it for its gradient.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.background

internal class BackgroundModifier(private val brush: Brush) : (Modifier) -> Modifier {
    override operator fun invoke(modifier: Modifier) = modifier.background(brush)
}
