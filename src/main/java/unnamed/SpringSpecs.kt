/*
 * Builds spring settings for animations and converts play times. createSpringSpec returns a list
 * that either gives each component of a vector source its own SpringState or shares one state for
 * every index. clampPlayTime offsets and bounds a play time, and getValueAtPlayTime converts
 * milliseconds before asking an animation source for a value. The empty arrays and vector are
 * shared constants.
 */
package unnamed

object SpringSpecs {

    fun createSpringSpec(
        visibilityThreshold: VectorSource?,
        dampingRatio: Float,
        stiffness: Float
    ) : SpringStateList = createSpringSpecFor(
        visibilityThreshold as VectorSource?,
        dampingRatio,
        stiffness
    )

    /**
     * Created once and shared by every caller.
     */
    val emptyVector: AnimationVector = AnimationVector(IntArray(2), FloatArray(2), arrayOf(FloatArray(2), FloatArray(2)))
    val emptyFloatArray: FloatArray = FloatArray(0)
    val emptyIntArray: IntArray = IntArray(0)

    // Keeps the play time, shifted by the source's offset, within zero and the source's bound
    fun clampPlayTime(source: PlayTimeSource, playTime: Long): Long {
        // For example, with delay 100 and duration 300: play time 50 gives 0, 250 gives 150, and
        // 500 gives 300.
        var time = playTime - source.delay
        val max = source.duration
        if (time < 0L) {
            time = 0L
        }
        if (time > max) {
            return max
        }
        return time
    }

    private fun <V : VectorSource> createSpringSpecFor(
        visibilityThreshold: V?,
        dampingRatio: Float,
        stiffness: Float
    ): SpringStateList {
        // With a threshold, each component gets its own state built from its getScale value, and
        // indexes outside zero to getCount minus one throw. Without a threshold, one state is
        // returned for any index.
        if (visibilityThreshold != null) {
            return object : SpringStateList {
                private val springStates: Array<SpringState> =
                    Array(visibilityThreshold.getCount()) {
                        SpringState(dampingRatio, stiffness, visibilityThreshold.getScale(it))
                    }

                override operator fun get(index: Int): SpringState {
                    return springStates[index]
                }
            }
        } else {
            return object : SpringStateList {
                private val springState: SpringState = SpringState(dampingRatio, stiffness)

                override operator fun get(index: Int): SpringState {
                    return springState
                }
            }
        }
    }

    fun <V : VectorSource> getValueAtPlayTime(
        animationSource: AnimationSource<V>,
        playTimeMillis: Long,
        start: V,
        end: V,
        startVelocity: V,
    ): V {
        // Milliseconds become nanoseconds; for example, 16 ms becomes 16,000,000 ns.
        return animationSource.getValueFromNanos(
            playTimeMillis * 1_000_000L,
            start, end, startVelocity
        )
    }
}
