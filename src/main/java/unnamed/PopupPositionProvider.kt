package unnamed

/** An interface to calculate the position of a popup in its parent bounds. */
interface PopupPositionProvider {
    /**
     * Calculates the position of an element inside its parent element.
     *
     * @param anchorBounds The bound of parent element.
     * @param windowSize The size of whole window.
     * @param layoutDirection LayoutDirection of whole window.
     * @param popupContentSize The size of the element.
     *
     * @return The offset of the element.
     */
    fun calculatePosition(
        anchorBounds: nU1,
        windowSize: Long,
        layoutDirection: P92,
        popupContentSize: Long,
    ): Long
}
