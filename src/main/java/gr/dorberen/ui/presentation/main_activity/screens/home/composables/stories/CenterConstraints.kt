/*
 * A shared constraint block that pins an element to the parent's bottom and stretches it between
 * the parent's start and end.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenterConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints makes the width span the start and end links instead of wrapping
            // the content.
            width = Dimension.fillToConstraints
        }
    }
}
