package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import unnamed.ConstrainScope

/** Anchors the element to the parent's end, top and bottom. */
internal object TrailingIconConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // There is no start link, so the element keeps its own width, sits at the end, and is
            // centred vertically.
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
