/*
 * Declares a receiver that is contravariant in T, exposes an fp0 context and takes a Result
 * through resumeWith.
 */
package unnamed

public interface xn0<in T> {
    public val context: fp0

    public fun resumeWith(result: Result<T>)
}
