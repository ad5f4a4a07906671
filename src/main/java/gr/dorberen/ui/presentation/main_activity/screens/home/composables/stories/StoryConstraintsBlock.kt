/*
 * Builds a ConstraintLayout Compose constraint block that can be passed wherever a ConstrainScope
 * lambda is expected, placing one element relative to the scope's own helpers and the supplied
 * reference.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class StoryConstraintsBlock(
    private val refs: ConstrainedLayoutReference
)
    :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            f().linkTo(d().e())
            e().linkTo(d().d())
            // This is the only link that uses the reference passed to the constructor.
            c().linkTo(refs.d())
            j(Dimension.a.a())
        }
    }
}
