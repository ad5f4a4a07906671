/*
 * Links three anchors of the received scope to targets reached through its d() result; the body
 * matches ParentEdgesConstraint.
 */
package unnamed

private object CenteredParentConstraint : (kk0) -> Unit {
    override fun invoke(constrainAs: kk0) {
        constrainAs.run {
            (ConstraintAnchorLink.link(e(), d().d()))
            Linkable.link(f(), d().e())
            Linkable.link(a(), d().b())
        }
    }
}
