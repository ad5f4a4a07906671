/*
 * Singleton whose only function returns the constant true, regardless of input.
 */
package unnamed

object AlwaysTrue2 {
    fun alwaysTrue(): Boolean = true
}
