/*
 * Reacts to the current side-effect state: its navigation events go to handleNavigationEvent, and
 * its showTrackersDialog flag drives a bottom sheet holding the trackers info list.
 */
package unnamed

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun AdjustTrackersEffects(
    sideEffects: State<AdjustTrackersSideEffects>,
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    sideEffects.value.navigate.ObserveNavigation { navigateEvent -> handleNavigationEvent(navigateEvent) }

    navigationLazyBottomSheet(
        isAppearing = sideEffects.value.showTrackersDialog,
        title = stringResource(R.string.adjustTrackersTitle),
        style = SheetStyle.Default
    ) { lazyListState -> TrackersInfoContent(lazyListState) }
}
