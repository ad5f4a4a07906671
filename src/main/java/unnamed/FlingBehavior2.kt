package unnamed

/**
 * Hooks into the scrolling and flinging of a scrollable container.
 */
interface FlingBehavior2 {

    /**
     * Handles a fling with the given [velocity].
     *
     * @param performFling performs the fling in the container
     */
    suspend fun performFling(
        velocity: Velocity,
        performFling: suspend (Velocity) -> Velocity,
    )

    /**
     * Handles a scroll of [delta] coming from [source].
     *
     * @param performScroll performs the scroll in the container
     */
    fun scrollBy(
        delta: PointerEvent2,
        source: Int,
        performScroll: (PointerEvent2) -> PointerEvent2,
    ): PointerEvent2

    /**
     * Whether this behavior is currently in progress.
     */
    fun isScrolling(): Boolean

    /** Returns a new, empty node. */
    fun createDefaultFlingBehavior(): NodeProvider = DefaultFlingBehavior()

    /**
     * createDefaultFlingBehavior builds a new DefaultFlingBehavior on every call, so sharing one
     * instance means keeping it yourself.
     */
    class DefaultFlingBehavior : androidx.compose.ui.d.c()
}
