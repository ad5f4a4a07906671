/*
 * Memoizes a popup position. calculatePosition compares its four inputs with those saved from the
 * previous call and returns the saved offset when all are equal. Otherwise it asks the wrapped
 * provider and overwrites every saved field. Only one set of inputs is kept, so alternating
 * between two sets of inputs recomputes on every call.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Wraps a position provider and reuses its last offset while anchor bounds, window size, layout
 * direction and content size stay equal.
 */
internal class CachedPopupPositionProvider(
    private val positionProvider: PopupPositionProvider,
) : PopupPositionProvider {
    private var cachedAnchorBounds: IntRect? = null
    private var cachedWindowSize: IntSize? = null
    private var cachedLayoutDirection: LayoutDirection? = null
    private var cachedContentSize: IntSize? = null
    /**
     * Stays null until the first delegated computation, so it also marks whether the other cached
     * fields hold anything, and the first call always delegates.
     */
    private var cachedResult: IntOffset? = null

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val prevResult = cachedResult
        // All inputs are compared, so any change recomputes the offset.
        if (prevResult != null &&
            cachedAnchorBounds == anchorBounds &&
            cachedWindowSize == windowSize &&
            cachedLayoutDirection == layoutDirection &&
            cachedContentSize == popupContentSize
        ) {
            return prevResult
        }

        val result = positionProvider.calculatePosition(
            anchorBounds = anchorBounds,
            windowSize = windowSize,
            layoutDirection = layoutDirection,
            popupContentSize = popupContentSize,
        )
        // The fields are written only after the wrapped provider returns, so if it throws, the
        // previous cache is left as it was.
        cachedAnchorBounds = anchorBounds
        cachedWindowSize = windowSize
        cachedLayoutDirection = layoutDirection
        cachedContentSize = popupContentSize
        cachedResult = result
        return result
    }
}
