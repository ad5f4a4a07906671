/*
 * Shared stateless function that ignores its argument and always returns null.
 */
package unnamed

object NoOpMultipleBetFunction : UnaryFunction<Any?, Nothing?> {
    override fun invoke(v: Any?) : Nothing? = null
}
