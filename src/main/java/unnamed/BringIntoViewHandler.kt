package unnamed

/**
 * A null rect leaves the area to bring into view to the implementation.
 */
interface BringIntoViewHandler {

    /**
     * Brings [rect] into view.
     */
    suspend fun bringIntoView(rect: GeometryRect? = null)
}
