/*
 * Single-method callback taking a T; lambdas can implement it.
 */
package unnamed

fun interface ValueConsumer<in T> {
    fun accept(value: T)
}
