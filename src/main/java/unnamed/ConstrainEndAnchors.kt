/*
 * Anchors a composable to the parent's end, top and bottom, centring it vertically at the end.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainEndAnchors : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
