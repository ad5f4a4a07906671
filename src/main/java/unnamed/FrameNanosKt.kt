/*
 * Waits for the next frame like withFrameNanos. When the coroutine context carries an
 * InfiniteAnimationPolicy, the wait runs inside its onInfiniteOperation so the policy can govern
 * the infinite animation. Otherwise it waits directly.
 */
package unnamed

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.coroutineContext

suspend fun <R> withInfiniteAnimationFrameNanos(
    onFrame: (Long) -> R
): R {
    val infiniteAnimationPolicy = coroutineContext[InfiniteAnimationPolicy.Key]
    return if (infiniteAnimationPolicy != null) {
        infiniteAnimationPolicy.onInfiniteOperation {
            withFrameNanos(onFrame)
        }
    } else {
        withFrameNanos(onFrame)
    }
}
