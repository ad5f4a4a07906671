/*
 * Shows a horizontally snapping row of clickable image banners that scrolls itself like a
 * carousel. ImageBannersRow owns the LazyListState and passes it to SetupCarousel, which does all
 * the automatic scrolling; ImageBanner draws each item. SetupCarousel runs a tick counter: one
 * effect waits and then increments currentPage, and each change relaunches both effects, so the
 * second effect scrolls once per tick. A lifecycle observer resets the counter on resume and moves
 * a partly scrolled row on to the next item.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import unnamed.ImageRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Loads the URL asynchronously and crops it into a 2.1:1 box that is as wide as the row minus 4 dp
 * on each side.
 */
@Composable
fun LazyItemScope.ImageBanner(imageUrl: String, onBannerClick: () -> Unit) {
    val innerShape = DM2.a.b(DM2.b).b()
    val context = LocalContext.current

    AsyncImage(
        model = tN1.a(
            ImageRequest.Builder(context).data(imageUrl),
            true
        ).build(),
        contentDescription = "banner",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillParentMaxWidth()
            .padding(horizontal = 4.dp)
            .aspectRatio(2.1f)
            .clip(innerShape)
            .clickable(onClick = onBannerClick)
    )
}

@Composable
fun ImageBannersRow(
    modifier: Modifier = Modifier,
    banners: List<Banner>,
    time: Long = 4000,
    animationDuration: Int = 1500,
    onBannerClick: (Banner) -> Unit = {}
) {
    val rowState = androidx.compose.foundation.lazy.rememberLazyListState()
    val snapFlingBehavior = androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior(rowState)

    SetupCarousel(rowState, time, animationDuration)

    androidx.compose.foundation.lazy.LazyRow(
        modifier = modifier,
        state = rowState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Qm.a.e(),
        flingBehavior = snapFlingBehavior,
    ) {
        // Each item's click lambda captures its own Banner, so the callback receives the banner
        // that was tapped.
        items(banners.size) { index ->
            val banner = banners[index]
            ImageBanner(
                imageUrl = banner.imageUrl,
                onBannerClick = { onBannerClick(banner) }
            )
        }
    }
}

@Composable
private fun SetupCarousel(
    rowState: LazyListState,
    time: Long,
    animationDuration: Int
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // Tick counter where 0 means no scroll is due; each increment triggers one scroll.
    var currentPage by remember { mutableStateOf(0) }

    DisposableEffect(key1 = lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer =
            LifecycleEventObserver { _, event ->
                // On resume, restart the timer and move past a partially scrolled item
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Only a row resting between items is corrected. Resetting currentPage to 0
                    // restarts the timer without scrolling, and the target index is capped at the
                    // last item.
                    if (rowState.firstVisibleItemScrollOffset > 0) {
                        coroutineScope.launch {
                            currentPage = 0
                            rowState.scrollToItem(
                                (rowState.firstVisibleItemIndex + 1).coerceAtMost(
                                    rowState.layoutInfo.totalItemsCount - 1
                                )
                            )
                        }
                    }
                }
            }

        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // With the defaults the row advances every 4000 + 1500 = 5500 ms. Incrementing the key cancels
    // and relaunches this effect, which forms the loop.
    LaunchedEffect(key1 = currentPage) {
        delay(timeMillis = time + animationDuration)
        currentPage++
    }

    LaunchedEffect(key1 = currentPage) {
        if (currentPage == 0) return@LaunchedEffect
        // A drag in progress skips only this tick; the timer effect keeps counting.
        if (rowState.isScrollInProgress) return@LaunchedEffect

        val layoutInfo = rowState.layoutInfo
        val visibleItemInfo = layoutInfo.visibleItemsInfo.firstOrNull()
        // Falls back to 0 when nothing is laid out, which makes the scroll distance 0.
        val itemSize = visibleItemInfo?.size ?: 0
        // From the last item scroll back to the start, otherwise advance by one item
        val scrollDistance =
            if (rowState.firstVisibleItemIndex == layoutInfo.totalItemsCount - 1) {
                -(itemSize * (layoutInfo.totalItemsCount - 1) -
                        rowState.firstVisibleItemScrollOffset)
            } else {
                itemSize - rowState.firstVisibleItemScrollOffset
            }

        rowState.animateScrollBy(
            value = scrollDistance.toFloat(),
            animationSpec = tween(
                durationMillis = animationDuration,
                delayMillis = 0,
                easing = pR0.f()
            )
        )
    }
}
