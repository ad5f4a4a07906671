/*
 * Tracks 2D pointer velocity by feeding x and y into two separate one-dimensional trackers. Both
 * trackers share one strategy, impulse or least squares, chosen once from configuration.
 */
package unnamed

class VelocityTracker() {
    private val strategy = VelocityConfig.useImpulse()
        .let { impulse ->
            if (impulse) VelocityTracker1D.Strategy.Impulse else VelocityTracker1D.Strategy.Lsq2
        }

    private val xTracker = VelocityTracker1D(strategy = strategy)
    private val yTracker = VelocityTracker1D(strategy = strategy)

    internal var pointerPosition: Offset = Offset.Zero
    internal var calculatedVelocity: Long = 0L

    fun addPosition(timeMillis: Long, position: Offset) {
        xTracker.addDataPoint(timeMillis, position.x)
        yTracker.addDataPoint(timeMillis, position.y)
    }

    /**
     * Both maximum components must be positive, and this is checked before either tracker runs.
     * Each axis velocity is then computed with its own maximum and the two are combined.
     */
    fun calculateVelocity(maximumVelocity: Velocity): Velocity {
        if (!(maximumVelocity.x > 0f &&
                    maximumVelocity.y > 0f)
        ) {
            requirementFailed(
                "maximumVelocity should be a positive value. You " +
                        "specified=$maximumVelocity"
            )
        }
        val velocityX =
            xTracker.calculateVelocity(maximumVelocity.x)
        val velocityY =
            yTracker.calculateVelocity(maximumVelocity.y)

        return Velocity(velocityX, velocityY)
    }

    /**
     * Clears both axes' samples and zeroes calculatedVelocity, but leaves pointerPosition as it
     * is.
     */
    fun resetTracking() {
        xTracker.reset()
        yTracker.reset()
        calculatedVelocity = 0L
    }
}
