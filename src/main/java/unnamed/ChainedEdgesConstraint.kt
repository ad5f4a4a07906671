/*
 * Makes the same first link as ParentEdgesConstraint, but ties the other two anchors to the refs
 * top and bottom, then applies a fill dimension.
 */
package unnamed

private class ChainedEdgesConstraint(private val refs: AnchorTarget) : (kk0) -> Unit {
    override fun invoke(constrainAs: kk0) {
        constrainAs.run {
            (ConstraintAnchorLink.link(e(), d().d()))
            Linkable.link(f(), refs.top())
            Linkable.link(a(), refs.bottom())
            i(ConstraintDimensions.fill())
        }
    }
}
