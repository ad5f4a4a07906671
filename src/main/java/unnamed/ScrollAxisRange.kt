/*
 * Holds lazily read lambdas for a scroll position and its maximum, plus a reverse flag; toString
 * evaluates both lambdas.
 */
package unnamed

internal class ScrollAxisRange(
    val value: () -> Float,
    val maxValue: () -> Float,
    val reverseScrolling: Boolean = false
) {
    override fun toString(): String =
        "ScrollAxisRange(value=${value()}, maxValue=${maxValue()}, reverseScrolling=$reverseScrolling)"
}
