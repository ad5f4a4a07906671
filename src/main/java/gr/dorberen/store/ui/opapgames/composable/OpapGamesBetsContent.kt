/*
 * Renders a bet-history screen: a row of text tabs above a lazy list of bet entries, with every
 * user action passed to callbacks the caller supplies. The top-level composable stacks the tab row
 * over the list. The tab row reports taps through onTabClicked, but the list reads its tab index
 * from the selectedTab state passed in, so the caller must update that state for the list to
 * switch. The first tab's list comes from paged data and the other tabs' lists from a plain list,
 * and each entry is routed to a layout by its bet status, its type and its position.
 */
package gr.dorberen.store.ui.opapgames.composable

import unnamed.AppText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import gr.dorberen.store.domain.bets.entity.BetStatusType

/**
 * Lays out the screen. tabs holds string resource IDs used as tab titles; only the first tab draws
 * from pagingItems, while every other tab draws from betItems.
 */
@Composable
fun OpapGamesBetsContent(
    tabs: List<Int>,
    pagingItems: LazyPagingItems<BetHistoryState>,
    betItems: List<BetHistoryState>,
    selectedTab: State<Int>,
    onTabClicked: (Int) -> Unit,
    onRetrieveBetClicked: (BetHistoryState) -> Unit,
    onBetDetailsClicked: (BetHistoryItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onClaimWinningsClicked: (BetHistoryItem) -> Unit,
    onPlaceSavedCouponClicked: (BetHistoryItem) -> Unit,
    onFavoriteClicked: (BetHistoryItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        OpapGamesBetsTabs(tabs, onTabClicked)

        // weight(1f) gives the list all the height left below the tab row, so the list scrolls
        // inside that space instead of pushing the tabs off screen.
        OpapGamesBetsList(
            Modifier
                .weight(1f),
            selectedTab.value,
            pagingItems,
            betItems,
            onRetrieveBetClicked,
            onBetDetailsClicked,
            onReplayCouponClicked,
            onClaimWinningsClicked,
            onPlaceSavedCouponClicked,
            onFavoriteClicked,
            onDismissComplete
        )
    }
}

/**
 * Draws the tab strip with a rounded indicator under the highlighted tab and no divider.
 */
@Composable
private fun OpapGamesBetsTabs(tabs: List<Int>, onTabClicked: (Int) -> Unit) {
    // The highlighted index is kept here, starts at the first tab and survives configuration
    // changes through rememberSaveable; it is separate from the selectedTab state that the list
    // reads.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }

    // The indicator looks up tabPositions by the remembered index, so that index must stay below
    // tabs.size, and an empty tabs list leaves no position to look up.
    TabRow(
        selectedTabIndex = selectedTab,
        containerColor = Color.Transparent,
        indicator = { tabPositions ->
            Box(
                Modifier
                    .tabIndicatorOffset(tabPositions[selectedTab])
                    .height(Dimensions.indicatorHeight)
                    .background(
                        ColorPalette.tabSelected,
                        shape = RoundedCornerShape(Dimensions.spacingMedium)
                    )
            )
        },
        divider = {}
    ) {
        // Each title is a string resource ID. A tap first moves the local highlight and then
        // reports the index, and each title wraps to at most two centred lines.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = selectedTab == index,
                onClick = {
                    selectedTab = index
                    onTabClicked(index)
                },
                text = {
                    val color =
                        if (selectedTab != index) ColorPalette.tabUnselected else ColorPalette.tabSelected

                    AppText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(title),
                        fontSize = 12.sp,
                        color = color,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = AppTheme.typography.labelLarge
                    )
                },
                selectedContentColor = ColorPalette.tabSelected
            )
        }
    }
}



/**
 * Builds the scrolling list for one tab and shows a single full-width empty message when that
 * tab's source has no items.
 */
@Composable
private fun OpapGamesBetsList(
    modifier: Modifier = Modifier,
    tabIndex: Int,
    pagingItems: LazyPagingItems<BetHistoryState>,
    betItems: List<BetHistoryState>,
    onRetrieveBetClicked: (BetHistoryState) -> Unit,
    onBetDetailsClicked: (BetHistoryItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onClaimWinningsClicked: (BetHistoryItem) -> Unit,
    onPlaceSavedCouponClicked: (BetHistoryItem) -> Unit,
    onFavoriteClicked: (BetHistoryItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit
) {
    // Picks the empty-state text by tab: indexes 0, 1 and 2 have their own strings, and any other
    // index, for example 3, falls back to the default.
    val emptyTextResID: Int = when (tabIndex) {
        0 -> StringRes.emptyBetsFirstTab
        1 -> StringRes.emptyBetsSecondTab
        2 -> StringRes.emptyBetsThirdTab
        else -> StringRes.emptyBetsDefault
    }

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = Dimensions.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Dimensions.spacingMedium)
    ) {
        // Tab 0 is the only tab backed by paging; all other tabs render betItems.
        if (tabIndex == 0) {
            // itemSnapshotList.items holds only loaded items, so the empty view shows while
            // nothing has loaded, even if itemCount already counts placeholders.
            if (pagingItems.itemSnapshotList.items.isEmpty()) {
                item {
                    Column(
                        modifier = Modifier.fillParentMaxWidth()
                    ) {
                        OpapGamesBetsEmptyView(stringResource(emptyTextResID))
                    }
                }
            } else {
                // Reading pagingItems[it] also tells the paging library which position is on
                // screen, which lets it fetch further pages. A null result is a placeholder that
                // has not loaded yet, and it draws nothing.
                items(pagingItems.itemCount) {
                    val item = pagingItems[it]

                    if (item != null)
                        OpapGameBetItem(
                            it,
                            item,
                            onRetrieveBetClicked,
                            onBetDetailsClicked,
                            onReplayCouponClicked,
                            onClaimWinningsClicked,
                            onPlaceSavedCouponClicked,
                            onFavoriteClicked,
                            onDismissComplete
                        )
                }
            }
        } else {

            // The same empty check for the other tabs, made against the plain list.
            if (betItems.isEmpty()) {
                item {
                    Column(
                        modifier = Modifier.fillParentMaxWidth()
                    ) {
                        OpapGamesBetsEmptyView(stringResource(emptyTextResID))
                    }
                }
            } else {
                // The position in betItems is passed on because OpapGameBetItem treats a Header at
                // position 0 differently.
                itemsIndexed(betItems) { index, item ->
                    OpapGameBetItem(
                        index,
                        item,
                        onRetrieveBetClicked,
                        onBetDetailsClicked,
                        onReplayCouponClicked,
                        onClaimWinningsClicked,
                        onPlaceSavedCouponClicked,
                        onFavoriteClicked,
                        onDismissComplete
                    )
                }
            }
        }
    }
}

/**
 * Fills the space it is given with the surface colour and centres the message in it.
 */
@Composable
private fun OpapGamesBetsEmptyView(text: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = AppTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium
        )
    }
}

/**
 * Chooses one layout per entry. The checks run in order, so the first match wins.
 */
@Composable
private fun OpapGameBetItem(
    index: Int,
    item: BetHistoryState,
    onRetrieveBetClicked: (BetHistoryState) -> Unit,
    onBetDetailsClicked: (BetHistoryItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onClaimWinningsClicked: (BetHistoryItem) -> Unit,
    onPlaceSavedCouponClicked: (BetHistoryItem) -> Unit,
    onFavoriteClicked: (BetHistoryItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit
) {

    // A bet whose status is OPAP_STORE_NEW_DEVICE shows the retrieve banner whatever its
    // BetHistoryState type. This check runs before the Header check, so even a Header at position
    // 0 with that status gets the banner.
    if(item.betItem?.betStatus == BetStatusType.OPAP_STORE_NEW_DEVICE){
        OpapGamesRetrieveBetItem(item, onRetrieveBetClicked)
    }else if( index == 0 && item is BetHistoryState.Header) {
        OpapGamesFirstHistoryBetItem(
            item = item,
            onBetDetailsClicked,
            onReplayCouponClicked,
            onFavoriteClicked,
        )

    } else  if( item is BetHistoryState.Text) {
        // Text entries are plain date headings with no actions.
        DateSection(
            Modifier
                .fillMaxWidth()
                .padding(start = Dimensions.paddingHorizontal),
            item.text
        )
    } else  if (item is BetHistoryState.Card  ){
        // Card entries can be swiped away, and onDismissed hands back the whole state object
        // rather than its bet. Their action places a saved coupon instead of replaying a coupon or
        // claiming winnings.
        SwipeToDismissContainer(
            false,
            onDismissed = { onDismissComplete(item) },
            background = {}
        )  {
            // Card footers are never drawn as selected.
            BetItemFooterSection(
                betItem = item.betItem,
                isSelected = false,
                onDetailsClick = { onBetDetailsClicked(it) },
                onActionClick = { onPlaceSavedCouponClicked(it) },
                onFavoriteClick = { onFavoriteClicked(it) }
            )
        }
    }else {
        // All remaining entries, including a Header past position 0 and Selection entries, use the
        // plain footer, and only Selection is highlighted. For example, a Header at position 3
        // reaches this branch and its action replays its coupon.
        BetItemFooterSection(
            betItem = item.betItem,
            isSelected = item is BetHistoryState.Selection,
            onDetailsClick = { onBetDetailsClicked(it) },
            onActionClick = {
                // Header items replay their coupon, all others claim their winnings
                if (item is BetHistoryState.Header) {
                    onReplayCouponClicked(it.coupon)
                } else {
                    onClaimWinningsClicked(it)
                }
            },
            onFavoriteClick = { onFavoriteClicked(it) }
        )
    }
}

/**
 * Draws the list's leading Header: a date heading between two medium spacers, then a footer whose
 * action replays the bet's coupon.
 */
@Composable
private fun OpapGamesFirstHistoryBetItem(
    item: BetHistoryState,
    onBetDetailsClicked: (BetHistoryItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onFavoriteClicked: (BetHistoryItem) -> Unit
) {
    Column {
    Spacer(Modifier.height(Dimensions.spacingMedium))

    // Formats the bet's date with the pattern "dd MMMM", and shows an empty heading when the entry
    // has no bet.
    DateSection(
        Modifier
            .fillMaxWidth()
            .padding(start = Dimensions.paddingHorizontal),
        item.betItem?.let { formatDate(it.date, "dd MMMM") } ?: ""
    )

    Spacer(Modifier.height(Dimensions.spacingMedium))

    // isSelected is left at the footer's default here.
    BetItemFooterSection(
        betItem = item.betItem,
        onDetailsClick = { betItem -> onBetDetailsClicked(betItem) },
        onActionClick = { betItem -> onReplayCouponClicked(betItem.coupon) },
        onFavoriteClick = { betItem -> onFavoriteClicked(betItem) }
    )
    }
}

/**
 * Shows a banner with an image and a centred, button-like label that asks the caller to retrieve
 * the bet.
 */
@Composable
private fun OpapGamesRetrieveBetItem(
    item: BetHistoryState,
    onRetrieveClicked: (BetHistoryState) -> Unit
) {
    // aspectRatio(2f) makes the banner half as tall as it is wide, for example 100 dp tall when it
    // is 200 dp wide.
    Box(
        Modifier
            .fillMaxWidth()
            .aspectRatio(2f)
    ) {
        Image(
            painter = painterResource(ResourceIds.retrieveBetImage),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopStart)
        )

        // The label spans half the banner's width. Because clickable comes after padding, taps
        // register only inside the padding, while the background colour also covers the padding.
        Text(
            text = stringResource(StringRes.retrieveBet),
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .align(Alignment.Center)
                .background(AppTheme.colors.primary, RoundedCornerShape(Dimensions.spacingMedium))
                .padding(horizontal = Dimensions.paddingHorizontal, vertical = Dimensions.paddingVertical)
                .clickable {
                    // Sends back the whole state, not only its bet.
                    onRetrieveClicked(item)
                },
            color = AppTheme.colors.surface,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.labelLarge
        )
    }
}
