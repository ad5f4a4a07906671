/*
 * Draws the rewards list screen: an optional create-voucher card, a filters button, then a
 * placeholder or a sectioned lazy list. The caller holds all state and passes it in as State
 * values and lists. Tapping a filter chip reports the remaining filters through
 * onRemoveFilterClicked; this code keeps no selection itself.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LoyaltyMyRewardsCreateVoucher(
    commonVoucherUiState: State<MyRewardsCommonVoucherUiItem?>,
    bannedDate: State<String?>,
    onCreateCommonVoucherClicked: () -> Unit,
    onInfoClicked: () -> Unit,
) {
    // Nothing is drawn while the voucher value is null. The card's label is bannedDate.value,
    // which may be null.
    commonVoucherUiState.value?.let { commonVoucherUiItem ->
        LoyaltyCreateVoucher(
            label = bannedDate.value,
            amount = commonVoucherUiItem.getAmount(),
            onClickClicked = onCreateCommonVoucherClicked,
            onInfoClicked = onInfoClicked,
            color = Color.White,
            imageUrl = commonVoucherUiItem.tierBackground,
            tierGradient = commonVoucherUiItem.tierGradient,
        )
    }
}

/**
 * A null list draws only the voucher card and the filter button, with neither a placeholder nor a
 * list. A non-null empty list may still show chips.
 */
@Composable
fun LoyaltyMyRewardsList(
    list: List<LoyaltySection>?,
    filters: List<RewardCategory>? = null,
    commonVoucherUiState: State<MyRewardsCommonVoucherUiItem?>,
    bannedDate: State<String?>,
    onCreateCommonVoucherClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    onFiltersClicked: () -> Unit,
    onRemoveFilterClicked: (List<RewardCategory>) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.size2),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size0),
    ) {
        LoyaltyMyRewardsCreateVoucher(
            commonVoucherUiState,
            bannedDate,
            { onCreateCommonVoucherClicked() },
            { onInfoClicked() },
        )
        LoyaltyPrizeFilterButton(onFiltersClicked, Modifier.align(Alignment.End))
        if (list != null) {
            // The whole-screen placeholder appears only when there are no sections and no filters.
            // With filters [A] and an empty list, the chips and an empty LazyColumn are drawn
            // instead.
            if (list.isEmpty() && filters.isNullOrEmpty()) {
                EmptyListPlaceholder(
                    Modifier.fillMaxWidth().padding(horizontal = Dimensions.size0),
                    stringResource(R.string.loyalty_prizes_no_prizes_available),
                )
            } else {
                if (!filters.isNullOrEmpty()) {
                    LoyaltyPrizeFiltersRow(
                        filters,
                        singleSelect = true,
                    ) { category ->
                        val updatedFilters = filters.toMutableList()
                        updatedFilters.remove(category)
                        onRemoveFilterClicked(updatedFilters)
                    }
                    val prizes = list.flatMap { it.items }
                    // When the sections exist but hold no items, only the first section's header
                    // and a placeholder appear here. The LazyColumn below still draws every
                    // section's sticky header.
                    if (prizes.isEmpty()) {
                        list.firstOrNull()?.let { entry ->
                            Column(modifier = Modifier.fillMaxWidth()) {
                                LoyaltyPrizeSectionHeader(
                                    entry.titleRes
                                )
                                EmptyListPlaceholder(
                                    Modifier.fillMaxWidth(),
                                    stringResource(R.string.loyalty_prizes_no_prizes_available),
                                )
                            }
                        }
                    }
                }
                // The list is drawn in this branch whether or not filters are set, so the
                // empty-prizes block above sits on top of it.
                LazyColumn(
                    contentPadding = PaddingValues(bottom = Dimensions.size80),
                    verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
                ) {
                    populateLazyColumn(list, this)
                }
            }
        }
    }
}

/**
 * For each section, emits one sticky header and then one item per entry, in list order. Keys are
 * item ids, so ids must be unique across all sections, or LazyColumn fails on duplicate keys.
 */
private fun populateLazyColumn(list: List<LoyaltySection>, lazyListScope: LazyListScope) {
    with(lazyListScope) {
        list.forEach { entry ->
            stickyHeader { LoyaltyPrizeSectionHeader(entry.titleRes) }
            val nonNullPrizeList = entry.items
            items(
                nonNullPrizeList.size,
                key = { index -> nonNullPrizeList[index].id },
                contentType = { _ -> null }
            ) { index -> nonNullPrizeList[index].DrawInList() }
        }
    }
}

/**
 * The border and clip use the same rounded shape, and clip comes before clickable, so the click
 * ripple stays inside the border. The end padding comes after clickable, so it counts as part of
 * the tap area.
 */
@Composable
private fun LoyaltyPrizeFilterButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .border(
                BorderStroke(1.dp, ColorPalette.filterButtonContent()),
                RoundedCornerShape(Dimensions.size6),
            )
            .clip(RoundedCornerShape(Dimensions.size6))
            .clickable {
                onClick.invoke()
            }
            .padding(end = Dimensions.size2),
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_filter_tune),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterVertically)
                .padding(Dimensions.size2),
            tint = ColorPalette.filterButtonContent(),
        )
        Text(
            stringResource(R.string.loyalty_prizes_label_filters),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ColorPalette.filterButtonContent(),
            fontSize = resolveFontSize(16.sp),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
