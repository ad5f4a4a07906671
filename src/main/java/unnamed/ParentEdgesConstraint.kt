/*
 * Links three anchors of the received scope to targets from its d() result; ChainedEdgesConstraint
 * makes the same first link.
 */
package unnamed

private object ParentEdgesConstraint : (kk0) -> Unit {
    override fun invoke(constrainAs: kk0) {
        constrainAs.run {
            (ConstraintAnchorLink.link(e(), d().d()))
            Linkable.link(f(), d().e())
            Linkable.link(a(), d().b())
        }
    }
}
