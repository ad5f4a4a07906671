/*
 * Provides a horizontal pager entry point, a snap offset calculation and accessibility paging
 * actions for a Compose PagerState. HorizontalPager fixes the orientation and horizontal alignment
 * and hands every other argument straight to Pager. pagerSemantics wires page left/right or
 * up/down actions to two private helpers, which check the state's scroll bounds and launch page
 * animations in the given coroutine scope. calculateScrollOffset is a standalone extension that
 * combines a snap position with how far the current page has been scrolled.
 */
package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.semantics.pageDown
import androidx.compose.ui.semantics.pageLeft
import androidx.compose.ui.semantics.pageRight
import androidx.compose.ui.semantics.pageUp
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object PagerComposables {

    /**
     * The default fling behavior and nested scroll connection are both created for the same state
     * that is passed in, with the connection set to horizontal orientation.
     */
    @Composable
    fun HorizontalPager(
        state: PagerState,
        modifier: Modifier = Modifier,
        contentPadding: PaddingValues = PaddingValues(0.dp),
        pageSize: PageSize = PageSize.Fill,
        beyondBoundsPageCount: Int = 0,
        pageSpacing: Dp = 0.dp,
        verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
        flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
        userScrollEnabled: Boolean = true,
        reverseLayout: Boolean = false,
        key: ((page: Int) -> Any)? = null,
        pageNestedScrollConnection: NestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
            state, Orientation.Horizontal
        ),
        snapPosition: SnapPosition = SnapPosition.Start,
        overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
        pageContent: @Composable PagerScope.(page: Int) -> Unit
    ) {
        // Vertical alignment comes from the caller while horizontal alignment is pinned to center;
        // all other parameters pass through unchanged.
        Pager(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            orientation = Orientation.Horizontal,
            pageSize = pageSize,
            beyondBoundsPageCount = beyondBoundsPageCount,
            pageSpacing = pageSpacing,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = verticalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            overscrollEffect = overscrollEffect,
            key = key,
            pageNestedScrollConnection = pageNestedScrollConnection,
            snapPosition = snapPosition,
            pageContent = pageContent
        )
    }

    /**
     * Returns the pixel offset for the current page: the snap position reported by this
     * SnapPosition, shifted back by the scrolled fraction of one page stride (page size plus
     * spacing). Example: position 0, pageSize 100, spacing 10 and fraction 0.3 give 0 - 0.3 * 110
     * = -33.
     */
    fun SnapPosition.calculateScrollOffset(
        layoutSize: Int,
        pageSize: Int,
        spaceBetweenPages: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        currentPage: Int,
        currentPageOffsetFraction: Float,
        pageCount: Int
    ): Int {
        // Spacing is not passed to position; it only enters through the stride term that is
        // subtracted afterwards.
        return (position(
            layoutSize,
            pageSize,
            beforeContentPadding,
            afterContentPadding,
            currentPage,
            pageCount
        ) - currentPageOffsetFraction * (pageSize + spaceBetweenPages)).roundToInt()
    }

    /**
     * When user scrolling is disabled the receiver is returned unchanged, so no paging actions are
     * exposed to accessibility services.
     */
    fun Modifier.pagerSemantics(
        state: PagerState,
        isVertical: Boolean,
        scope: CoroutineScope,
        userScrollEnabled: Boolean
    ) = if (userScrollEnabled) {
            this.then(Modifier.semantics {
                // Horizontal pagers get left/right actions and vertical ones get up/down; in both
                // cases left or up goes to the previous page and right or down to the next.
                if (!isVertical) {
                    pageLeft {
                        performBackwardPaging(state, scope)
                    }
                    pageRight {
                        performForwardPaging(state, scope)
                    }
                } else {
                    pageUp {
                        performBackwardPaging(state, scope)
                    }
                    pageDown {
                        performForwardPaging(state, scope)
                    }
                }
            })
        } else this

    /**
     * Returns true as soon as the animation is launched, without waiting for it to finish, and
     * false when the state cannot scroll backward, so the semantics action reports failure at the
     * start.
     */
    private fun performBackwardPaging(state: PagerState, scope: CoroutineScope): Boolean {
        return if (state.canScrollBackward) {
            scope.launch {
                state.animateScrollToPreviousPage()
            }
            true
        } else {
            false
        }
    }

    /**
     * Mirrors the backward helper, gated on canScrollForward and animating to the next page
     * instead.
     */
    private fun performForwardPaging(state: PagerState, scope: CoroutineScope): Boolean {
        return if (state.canScrollForward) {
            scope.launch {
                state.animateScrollToNextPage()
            }
            true
        } else {
            false
        }
    }
}
