/*
 * A constraint block that places an element between two references. The element sits above the
 * first reference and 40 dp below the second, with 32 dp margins on each side.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

private class DualAnchorConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Both vertical edges are linked, so with the default bias the element is centred in
            // the gap between the two references.
            bottom.linkTo(first.top)
            top.linkTo(second.bottom, margin = 40.dp)
            start.linkTo(parent.start, margin = 32.dp)
            end.linkTo(parent.end, margin = 32.dp)
        }
    }
}
