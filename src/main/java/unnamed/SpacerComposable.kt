package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * A layout composable with a size corresponding to the given [modifier].
 * This composable will be measured and positioned according to the [modifier]'s properties and
 * optionally its parent layout.
 *
 * @param modifier The modifier to be applied to the layout.
 */
@Composable
@NonRestartableComposable
fun Spacer(modifier: Modifier) {
    // There are no children, so the size comes only from the modifier and incoming constraints.
    Layout(modifier = modifier, measurePolicy = SpacerMeasurePolicy)
}
