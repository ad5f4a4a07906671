/*
 * Invoking it yields null for any index, and the index is ignored.
 */
package unnamed

object NullItemKeyThree {
    operator fun invoke(index: Int): Nothing? {
        return null
    }
}
