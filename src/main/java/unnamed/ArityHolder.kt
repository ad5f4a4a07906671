/*
 * Adds an integer arity to the value held through ValueHolder.
 */
package unnamed

public interface ArityHolder<R> : ValueHolder<R> {

    public val arity: Int
}
