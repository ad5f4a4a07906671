/*
 * Declares a callable that takes four typed arguments and returns R.
 */
package unnamed

interface Function4<P1, P2, P3, P4, out R> : ValueHolder<R> {

    abstract fun invoke(
        p1: P1,
        p2: P2,
        p3: P3,
        p4: P4,
    ): R
}
