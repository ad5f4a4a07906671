/*
 * Links e() to the scope's own d().d(), links f() and a() to anchors taken from refs, then sets i
 * and j from ConstraintDimensions.
 */
package unnamed

internal class RowConstraints(val refs: ConstraintRefs) :
    (kk0) -> Unit {
    override fun invoke(constrainAs: kk0) {
        val constrainAs1 = constrainAs

        constrainAs1.e().linkTo(constrainAs1.d().d())
        constrainAs1.f().linkTo(refs.e())
        constrainAs1.a().linkTo(refs.b())
        val dimensions =
            ConstraintDimensions
        constrainAs1.i(dimensions.a())
        constrainAs1.j(dimensions.b())
    }
}
