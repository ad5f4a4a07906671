/*
 * Wraps the content and badge slots in boxes tagged "anchor" and "badge", then lays them out with
 * BadgeMeasurePolicy. The policy takes the anchor's size and baselines and places the badge past
 * the anchor's right edge, with half of the badge above its top.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId

/** Shows [content] with [badge] placed at its right edge, raised by half the badge's height. */
@Composable
fun CustomBadgeBox(
    badge: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // BadgeMeasurePolicy finds each child with first() by these layoutId strings, so renaming
    // either tag makes measurement throw.
    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId("anchor"),
                contentAlignment = Alignment.Center,
            ) {
                // invoke(this) runs the slot with the Box as its receiver, so the slot can use
                // BoxScope modifiers.
                content.invoke(this)
            }
            Box(
                modifier = Modifier.layoutId("badge"),
                contentAlignment = Alignment.TopStart,
            ) {
                badge.invoke(this)
            }
        },
        modifier = modifier,
        measurePolicy = BadgeMeasurePolicy,
    )
}
