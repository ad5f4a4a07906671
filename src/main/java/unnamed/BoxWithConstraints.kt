package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * Box with this variant of [content] lambda provides additional information about how much space
 * is available through [BoxWithConstraintsScope] (e.g. [BoxWithConstraintsScope.maxWidth] and
 * [BoxWithConstraintsScope.maxHeight]).
 */
@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    val measurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, propagateMinConstraints)
    // SubcomposeLayout composes content during measurement, so the scope can expose the incoming
    // constraints to it.
    SubcomposeLayout(modifier) { constraints ->
        val scope = BoxWithConstraintsScopeImpl(this, constraints)
        // All content is composed under the single key Unit, then measured with the ordinary Box
        // measure policy.
        val measurables = subcompose(Unit) { scope.content() }
        with(measurePolicy) {
            measure(measurables, constraints)
        }
    }
}
