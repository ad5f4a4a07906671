/*
 * Keeps running smoothed values for frame timing samples and a count. Each update blends the new
 * sample in at one quarter weight against three quarters of the stored value. While the stored
 * value still holds its unset marker, the sample is taken as is. Callers read the results through
 * the public getters.
 */
package unnamed

class FrameTimeSmoother {
    var frameTime = 0L
        private set
    var intervalTime = 0L
        private set
    var presentTime = 0L
        private set
    var vsyncTime = 0L
        private set
    var delta = 0L
        private set
    /**
     * -1 marks "no sample yet" for count, while the Long fields use 0.
     */
    var count = -1
        private set

    /**
     * With delta back at 0, the next updateDelta stores its sample unsmoothed.
     */
    fun resetDelta() {
        delta = 0L
    }

    fun updateVsyncTime(timeNanos: Long) {
        vsyncTime = smoothNanos(timeNanos, vsyncTime)
    }

    fun updateFrameTime(timeNanos: Long) {
        frameTime = smoothNanos(timeNanos, frameTime)
    }

    fun updateDelta(timeNanos: Long) {
        delta = smoothNanos(timeNanos, delta)
    }

    fun updateCount(count: Int) {
        this.count = smoothCount(count, this.count)
    }

    fun updatePresentTime(timeNanos: Long) {
        presentTime = smoothNanos(timeNanos, presentTime)
    }

    fun updateIntervalTime(timeNanos: Long) {
        intervalTime = smoothNanos(timeNanos, intervalTime)
    }

    private fun smoothCount(
        timeNanos: Int,
        currentMillis: Int
    ): Int {
        // Example: current 10, new 2 gives (30 + 2) / 4 = 8.
        return if (currentMillis == -1) {
            timeNanos
        } else {
            // 25% of the new value + 75% of the current value
            (currentMillis * 3 + timeNanos) / 4
        }
    }

    private fun smoothNanos(
        timeNanos: Long,
        currentNanos: Long
    ): Long {
        // A stored 0 counts as unset. Example: current 1000, new 2000 gives 250 * 3 + 500 = 1250.
        return if (currentNanos == 0L) {
            timeNanos
        } else {
            // 25% of the new value + 75% of the current value
            (currentNanos / 4) * 3 +
                    ((timeNanos / 4))
        }
    }
}
