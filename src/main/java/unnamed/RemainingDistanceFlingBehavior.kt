package unnamed

/**
 * A fling behavior whose flings can report the distance that is still left to scroll.
 */
interface RemainingDistanceFlingBehavior : Paint2 {
    /**
     * Performs the fling from [initialVelocity] and passes the remaining distance to
     * [onRemainingDistanceUpdated].
     */
    suspend fun PixelConverter.animateFling(
        initialVelocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit,
    ): Float

    /**
     * Flings with the default remaining-distance callback.
     */
    override suspend fun PixelConverter.fling(
        initialVelocity: Float,
    ): Float = animateFling(initialVelocity, defaultOnRemainingDistanceUpdated())
}
