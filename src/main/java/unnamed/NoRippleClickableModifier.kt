/*
 * Makes an element clickable without any visual press indication.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Remembered so the same interaction source is kept across recompositions of this modifier.
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        indication = null,
        interactionSource = interactionSource,
        onClick = onClick
    )
}
