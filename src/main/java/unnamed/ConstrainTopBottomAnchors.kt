/*
 * Links a composable's start, top and bottom to the parent, so it is vertically centred against
 * the start edge.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopBottomAnchors : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.top.linkTo(scope.parent.top)
    }
}
