package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import unnamed.CouponModel
import unnamed.EventUiModel
import unnamed.SportDetails
import unnamed.SportEventSectionTheme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Renders the event rows of one coupon group inside the dialog list.
 *
 * @param items event rows shown by the dialog for one coupon group.
 * @param selectedIds currently selected event identifiers.
 * @param selectedEventId active event identifier.
 * @param coupon coupon that owns the events.
 * @param selectedMarketKey active market row identifier.
 * @param theme sport event theme from the caller host.
 * @param onEventClick callback invoked when a row is selected.
 * @param onSelect callback that stores the active market row.
 * @param marketLabel user-visible market label.
 */
class EventListItems(
    private val items: List<EventUiModel>,
    private val selectedIds: List<String>,
    private val selectedEventId: String,
    private val coupon: CouponModel,
    private val selectedMarketKey: String,
    private val theme: SportEventSectionTheme,
    private val onEventClick: (EventUiModel, SportDetails) -> Unit,
    private val onSelect: (String) -> Unit,
    private val marketLabel: String
) {

    private companion object {
        val SELECTED_DIVIDER_END_SPACING = 4.dp
        val SELECTED_DIVIDER_THICKNESS = 4.dp
        val ROW_CONTENT_HORIZONTAL_SPACING = 4.dp
        val ROW_CONTENT_BOTTOM_SPACING = 4.dp
        const val INITIAL_ROW_HEIGHT = 0
    }

    /**
     * Renders one event row.
     *
     * @param index row index inside the coupon group.
     */
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        // Rebuilt only when selectedIds or item changes by equality, so recomposing with equal
        // inputs keeps the same derived state.
        val isSelected = remember(selectedIds, item) {
            derivedStateOf(SelectedEventPredicate(selectedIds, item))
        }
        // Holds 0 until the row is first measured. The selected marker is sized from this value,
        // so it follows the last measured height.
        val rowSizeState = remember {
            mutableIntStateOf(INITIAL_ROW_HEIGHT)
        }
        // Remembered so onSizeChanged receives the same callback instance on every recomposition.
        val rowSizeUpdater = remember {
            ScrollPositionUpdater(rowSizeState)
        }

        Row(
            modifier = Modifier
                .onSizeChanged(rowSizeUpdater)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (item.id == selectedEventId) {
                // Marker spanning the measured row height.
                eventVerticalDivider(
                    color = KkTheme.colors.primary,
                    modifier = Modifier
                        .padding(start = ROW_CONTENT_HORIZONTAL_SPACING)
                        .height(
                            LocalDensity.current.run {
                                // Converts the measured pixels at the current density. For
                                // example, a 240px row at density 3.0 is 80dp, and minus 4dp gives
                                // a 76dp marker.
                                rowSizeState.intValue.toDp() - SELECTED_DIVIDER_END_SPACING
                            }
                        ),
                    thickness = SELECTED_DIVIDER_THICKNESS
                )
            }
            // On the selected row the marker already carries the 4dp start padding, so the content
            // starts at 0dp.
            val startSpacing = if (item.id != selectedEventId) ROW_CONTENT_HORIZONTAL_SPACING else 0.dp
            // expanded compares selectedMarketKey with the same key format SelectionCallback
            // sends. Only the row last selected in this competition is expanded, and an empty key
            // expands none.
            tournamentEventRow(
                index = index,
                item = item,
                sportDetails = SportDetails(coupon.sportId, coupon.competition),
                onEventClick = onEventClick,
                isLive = item.isLive(),
                expanded = selectedMarketKey == "${coupon.competitionId}-$index",
                selected = isSelected.value,
                containerColor = theme.containerColor,
                tag = marketLabel,
                theme = theme,
                paddingModifier = Modifier.padding(
                    start = startSpacing,
                    end = ROW_CONTENT_HORIZONTAL_SPACING,
                    bottom = ROW_CONTENT_BOTTOM_SPACING
                ),
                showBottomDivider = false,
                shape = if (item.id == selectedEventId) {
                    // Only the end corners are rounded, because the start edge sits against the
                    // marker.
                    RoundedCornerShape(
                        topEnd = ROW_CONTENT_HORIZONTAL_SPACING,
                        bottomEnd = ROW_CONTENT_HORIZONTAL_SPACING
                    )
                } else {
                    RoundedCornerShape(ROW_CONTENT_HORIZONTAL_SPACING)
                },
                onAddEventToBet = SelectionCallback(
                    onSelect = onSelect,
                    coupon = coupon,
                    index = index
                )::onSelectionChanged
            )
        }
    }
}
