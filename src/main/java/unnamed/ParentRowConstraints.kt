/*
 * On invoke, links three anchors of the given scope to anchors of its own d() reference. The
 * companion keeps one shared instance for reuse.
 */
package unnamed

internal class ParentRowConstraints : (kk0) -> Unit {
    override fun invoke(constrainAs: kk0) {
        constrainAs.e().linkTo(constrainAs.d().d())
        constrainAs.f().linkTo(constrainAs.d().e())
        constrainAs.a().linkTo(constrainAs.d().b())
    }

    companion object {
        val instance: ParentRowConstraints =
            ParentRowConstraints()
    }
}
