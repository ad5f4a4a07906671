/*
 * Defines a prefixed log tag and two private DE4 extensions that pass fixed androidx.work.c.a
 * values to p.
 */
package unnamed

val TAG: String = gp2.tagWithPrefix("ConstraintTrkngWrkr")

private fun DE4<androidx.work.c.a>.matchesSuccess(): Boolean {
    return p(androidx.work.c.a.a())
}

private fun DE4<androidx.work.c.a>.matchesFailure(): Boolean {
    return p(androidx.work.c.a.b())
}
