/*
 * Holds infinite float animation specs that are built lazily on first access and reused
 * afterwards.
 */
package unnamed

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

@MarkerAnnotation
object InfiniteAnimationSpecs {
    private val reverseSpec: Lazy<InfiniteRepeatableSpec<Float>> = lazy {
        infiniteRepeatable(
            animation = tween(durationMillis = 600, delayMillis = 200),
            repeatMode = RepeatMode.Reverse
        )
    }
    private val restartSpec: Lazy<InfiniteRepeatableSpec<Float>> = lazy {
        infiniteRepeatable(
            animation = tween(durationMillis = 1700, delayMillis = 200),
            repeatMode = RepeatMode.Restart
        )
    }

    /**
     * The first call builds the spec; later calls return the same instance. Each cycle waits 200
     * ms, runs a 1700 ms tween, then restarts from the beginning.
     */
    fun getRestartSpec() = restartSpec.value
}
