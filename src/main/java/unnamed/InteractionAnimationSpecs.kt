/*
 * Chooses Dp animation specs for a Compose interaction starting and ending. Press, drag start,
 * focus and hover enter each get a spec, and any other interaction gets null.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.unit.Dp

object InteractionAnimationSpecs {
    fun enterAnimationSpec(interaction: Interaction): AnimationSpecification<Dp?>? =
        when (interaction) {
            is PressInteractions.Press -> AnimationSpecs.a()
            is DragInteractions.Start -> AnimationSpecs.a()
            is FocusInteractions.Focus -> AnimationSpecs.a()
            is HoverInteractions.Enter -> AnimationSpecs.a()
            else -> null
        }

    /**
     * Matches the same four types as the enter mapping, but focus gets c() while the other three
     * get b().
     */
    fun exitAnimationSpec(interaction: Interaction): AnimationSpecification<Dp?>? =
        when (interaction) {
            is PressInteractions.Press -> AnimationSpecs.b()
            is DragInteractions.Start -> AnimationSpecs.b()
            is FocusInteractions.Focus -> AnimationSpecs.c()
            is HoverInteractions.Enter -> AnimationSpecs.b()
            else -> null
        }
}
