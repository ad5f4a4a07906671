/*
 * Wraps a throwable as Result.b, and rethrows the exception from such a value.
 */
package unnamed

fun failure(exception: Throwable): Any =
    Result.b(exception)

fun Any?.throwOnFailure() {
    if (this is Result.b) throw exception
}
