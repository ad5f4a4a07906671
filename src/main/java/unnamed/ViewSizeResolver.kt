/*
 * Resolves a view's size as suspend state. Each dimension comes from its layout params, or else
 * from its laid-out size, minus padding when usePadding() is true. If either dimension is not yet
 * known, awaitSize registers a pre-draw listener and suspends until a pass yields both. The
 * listener is then removed, and it is also removed on cancellation.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

public interface ViewSizeResolver<T : View> : SuspendStateProvider {
    public val view: T

    override suspend fun loadState(): Size2? = awaitSize()

    /**
     * If true, then the padding will be subtracted from the measured size.
     */
    public fun usePadding(): Boolean = true

    private fun measureSize(): Size2? {
        val width = measureWidth()
        val height = measureHeight()
        // Both dimensions must resolve; one null means the view cannot be measured yet.
        return if (width == null || height == null) null else Size2(width, height)
    }

    /**
     * Missing layout params become -1, which after subtracting padding is never positive, so the
     * laid-out width is used.
     */
    private fun measureWidth(): Dimension? = computeDimension(
        paramSize = view.layoutParams?.width ?: -1,
        viewSize = view.width,
        paddingSize = if (usePadding()) view.paddingLeft + view.paddingRight else 0,
    )

    private fun measureHeight(): Dimension? = computeDimension(
        paramSize = view.layoutParams?.height ?: -1,
        viewSize = view.height,
        paddingSize = if (usePadding()) view.paddingTop + view.paddingBottom else 0,
    )

    private fun computeDimension(
        paramSize: Int,
        viewSize: Int,
        paddingSize: Int,
    ): Dimension? {
        // Wrap-content counts as resolved, so it does not force waiting.
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined
        }

        // For example, param 200 with 16 + 16 padding gives 168px; match-parent (-1) falls through
        // to the view size.
        val adjustedParamSize = paramSize - paddingSize
        if (adjustedParamSize > 0) {
            return Dimension.Px.of(adjustedParamSize)
        }

        val adjustedViewSize = viewSize - paddingSize
        if (adjustedViewSize > 0) {
            return Dimension.Px.of(adjustedViewSize)
        }

        // Reached before layout, when the view size is 0.
        return null
    }

    private suspend fun awaitSize(): Size2 {
        // Fast path returns without registering a listener.
        measureSize()?.let {
            return it
        }

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                // Guards against resuming twice if another pre-draw arrives.
                var resumed = false

                override fun onPreDraw(): Boolean {
                    measureSize()?.let { size ->
                        // Remove the listener before proceeding to avoid executing again in the future.
                        removeListener(viewTreeObserver, this)

                        // If the continuation has not resumed, resume it now.
                        if (!resumed) {
                            resumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the current draw proceed.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation {
                removeListener(viewTreeObserver, preDrawListener)
            }
        }
    }

    private fun removeListener(viewTreeObserver: ViewTreeObserver, preDrawListener: ViewTreeObserver.OnPreDrawListener) {
        // If the captured observer is dead, removal goes through the view's current observer.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }
}
