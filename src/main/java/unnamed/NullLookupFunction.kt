/*
 * Maps any value, including null, to null.
 */
package unnamed

object NullLookupFunction : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
