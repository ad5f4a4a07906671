/*
 * Places the name field between the parent's start edge and the start of constraintRefs, linked to
 * the parent's top and bottom; fillToConstraints makes its width span exactly that gap.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import unnamed.ConstrainScope
import unnamed.ConstraintRefs
import unnamed.Dimension

internal class EditNameConstraints(
    private val constraintRefs: ConstraintRefs,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(constraintRefs.start)
        }
        constrainAs.width = Dimension.fillToConstraints
    }
}
