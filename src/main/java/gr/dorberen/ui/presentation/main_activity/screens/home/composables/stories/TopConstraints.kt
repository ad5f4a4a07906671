/*
 * A shared constraint block that pins an element to the parent's top and end and sizes its width
 * with fillToConstraints.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object TopConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
