/*
 * A ConstraintLayout constraint block that stacks an element directly under one reference and pins
 * its start to the parent's start.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class AnchorConstraints(private val anchors: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        with(scope) {
            // There is no margin, so the top edge touches the anchor's bottom edge.
            top.linkTo(anchors.bottom)
            start.linkTo(parent.start)
        }
    }
}
