/*
 * Treats a null style, or one whose four state styles are all null, as empty.
 */
package unnamed

internal object EmptyChecks {
    fun isEmpty(style: InteractiveStyles?): Boolean {
        if (style == null) return true
        return (style.style == null && style.focusedStyle == null && style.hoveredStyle == null && style.pressedStyle == null)
    }
}
