/*
 * Anchors a constrained composable to the parent's end, top and bottom, centring it vertically at
 * the end edge.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainBottomCentered : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.top.linkTo(scope.parent.top)
    }
}
