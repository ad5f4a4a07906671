/*
 * Declares a typed value holder with seven type parameters, P1 to P7, and a result type R.
 */
package unnamed

interface OctaryFunction<P1, P2, P3, P4, P5, P6, P7, R> : ValueHolder<R>
