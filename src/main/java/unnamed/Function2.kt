/*
 * Declares a two-argument callable that also extends ValueHolder with the same result type.
 */
package unnamed

public interface Function2<in P1, in P2, out R> : ValueHolder<R> {
    public open operator fun invoke(p1: P1, p2: P2): R
}
