/*
 * Two display modes: the regular view and a statistics view.
 */
package unnamed

enum class ViewMode2 {
    REGULAR, STATISTICS
}
