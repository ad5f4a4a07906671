/*
 * Declares a single-method interface that produces a Float on each invocation.
 */
package unnamed

interface FloatSupplier {

    fun invoke(): Float
}
