/*
 * Shares one DefaultSetSelector instance under NONE so it can be reused.
 */
package unnamed

internal object SelectorHolder {
    val NONE: SetSelector = DefaultSetSelector()
}
