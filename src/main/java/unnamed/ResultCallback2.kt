/*
 * Single-method interface that delivers a result of type O and can be written as a Kotlin lambda.
 */
package unnamed

fun interface ResultCallback2<O> {
    fun onResult(result: O)
}
