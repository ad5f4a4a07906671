/*
 * Constrains a composable between the parent's start and the barrier in the given refs, centres it
 * vertically in the parent and lets it wrap its own height.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainWithBarrierAnchors(private val refs: ConstraintRefs) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(refs.barrier)
        scope.height = Dimension.wrapContent
    }
}
