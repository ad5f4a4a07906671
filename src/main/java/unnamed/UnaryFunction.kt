/*
 * Declares a one-argument function type callable with invoke syntax.
 */
package unnamed

interface UnaryFunction<P : Any?, R : Any?>: kotlin.Function<R> {
    operator fun invoke(p: P): R
}
