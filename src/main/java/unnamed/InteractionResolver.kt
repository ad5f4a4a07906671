/*
 * Maps a Compose interaction to the Dp animation spec played when it starts, in a simple and a
 * detailed variant, both taken from InteractionSpecs. Only press, hover enter, focus and drag
 * start produce a spec; any other interaction, including releases and exits, yields null.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.unit.Dp

/**
 * Resolves which [AnimationSpec] to use based on the interaction type.
 * Centralizes the interaction -> spec mapping.
 */
internal object InteractionResolver {

    fun resolveSimple(interaction: Interaction): AnimationSpec<Dp>? = when (interaction) {
        is PressInteraction.Press -> InteractionSpecs.simpleSpec()
        is HoverInteraction.Enter -> InteractionSpecs.simpleSpec()
        is FocusInteraction.Focus -> InteractionSpecs.simpleSpec()
        is DragInteraction.Start -> InteractionSpecs.simpleSpec()
        else -> null
    }

    /**
     * Differs from resolveSimple only for focus, which gets its own detailedFocusSpec.
     */
    fun resolveDetailed(interaction: Interaction): AnimationSpec<Dp>? = when (interaction) {
        is PressInteraction.Press -> InteractionSpecs.detailedSpec()
        is HoverInteraction.Enter -> InteractionSpecs.detailedSpec()
        is FocusInteraction.Focus -> InteractionSpecs.detailedFocusSpec()
        is DragInteraction.Start -> InteractionSpecs.detailedSpec()
        else -> null
    }
}
