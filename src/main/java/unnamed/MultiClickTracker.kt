package unnamed

/**
 * Counts consecutive clicks. A click extends the sequence only if it is within both the double-tap
 * timeout and the touch slop of the previous click.
 */
private class MultiClickTracker(private val viewConfiguration: MenuLayoutStyle) {

    private var lastClick: PointerInputChange? = null

    /**
     * The number of consecutive clicks, counted up to [lastClick].
     */
    var clickCount: Int = 0
        private set

    /**
     * @return true if [newClick] is within touch slop of [prevClick].
     */
    fun isWithinTouchSlop(prevClick: PointerInputChange, newClick: PointerInputChange): Boolean =
        PointerPositions.isWithinTouchSlop(viewConfiguration, prevClick, newClick)

    /**
     * @return true if [newClick] is within the double-tap timeout of [prevClick].
     */
    fun isWithinDoubleTapTimeout(prevClick: PointerInputChange, newClick: PointerInputChange): Boolean =
        newClick.o() - prevClick.o() < viewConfiguration.primaryColor

    /**
     * Registers a new click in the system, and computes whether it is part of a sequence
     * of clicks.
     */
    fun onPointerEvent(event: PointerEvent) {
        val prevClick = lastClick
        // Only the first change in the event is tracked. Other pointers are ignored.
        val newClick = event.c()[0]

        clickCount = if (prevClick != null &&
            isWithinDoubleTapTimeout(prevClick, newClick) &&
            isWithinTouchSlop(prevClick, newClick)
        ) {
            // If the click is close enough in time and distance, increase the click count.
            clickCount + 1
        } else {
            // Otherwise reset the click count, since it's a separated event.
            1
        }

        // Stored even when the count resets, so the next click is compared with this click, not
        // with the start of the sequence.
        lastClick = newClick
    }
}
