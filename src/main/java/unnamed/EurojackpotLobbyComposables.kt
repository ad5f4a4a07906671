package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * Content composable for the Eurojackpot lobby screen.
 *
 * @param toolbarUiState The UI state for the toolbar.
 * @param uiState The UI state for the lobby screen.
 * @param bannerUiState The UI state for the banner display.
 * @param onBackClicked Callback invoked when the back button is clicked.
 * @param onBluetoothClicked Callback invoked when the Bluetooth button is clicked.
 * @param onTopUpClicked Callback invoked when the top-up button is clicked.
 * @param onEmptyBetsItemClicked Callback invoked when the empty bets item is clicked.
 * @param onFeaturedItemClicked Callback invoked when a featured item is clicked.
 * @param onTabClicked Callback invoked when a tab is clicked.
 * @param onBetDetailsClicked Callback invoked when bet details are clicked.
 * @param onReplayCouponClicked Callback invoked when replay coupon is clicked.
 * @param onFavoriteClicked Callback invoked when a bet is favorited.
 */
@Composable
private fun EurojackpotLobbyContent(
    toolbarUiState: ToolbarUiState,
    uiState: EurojackpotLobbyUiState,
    bannerUiState: State<JackpotBannerState?>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onEmptyBetsItemClicked: () -> Unit,
    onFeaturedItemClicked: (LotteryItem) -> Unit,
    onTabClicked: (BaseViewState) -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onFavoriteClicked: (OpapGamesBetUiItem) -> Unit,
) {
    // Bets are recent ones only for DefaultViewState; every other tab shows favorites. The State
    // itself is passed down, so the pager reads whichever list's current value.
    val betItems = if (uiState.selectedTab.value is DefaultViewState) {
        uiState.recentBetUiItems
    } else {
        uiState.favoriteBetUiItems
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Toolbar
        val toolbarState = getEurojackpotLobbyToolbarUiState()
        GameLogoToolbar(
            toolbarState,
            uiState = toolbarUiState,
            onBackClicked = { onBackClicked() },
            onBluetoothClicked = { onBluetoothClicked() },
            onTopUpClicked = { onTopUpClicked() },
        )

        // Banner Display
        lobbyBannerItem(
            state = bannerUiState,
        )
        // The white sheet is drawn before the padding and the scroll, so it covers the whole
        // column and stays put while the content scrolls. Bottom padding is the nav bar height
        // plus itemSpacing, so the last bet can scroll clear of the bar that overlays this screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // CornerRadius is in pixels, so the visible curve shrinks on denser screens.
                    // All four corners are rounded; the theme color drawn behind shows through at
                    // the top corners.
                    drawRoundRect(color = Color.White, cornerRadius = CornerRadius(64f, 64f))
                }
                .padding(top = screenPadding, bottom = bottomNavigationBarHeight() + itemSpacing)
                .verticalScroll(rememberScrollState())
        ) {
            // Needed because animateScrollToPage suspends and the tab click handler is not a
            // coroutine.
            val coroutineScope = rememberCoroutineScope()
            // Hoisted here rather than into the tab pager so that both the tab row and the pager
            // share it. The page-count lambda re-reads betItems on each call, so switching between
            // recent and favorite lists changes the count without a new state.
            val pagerState = rememberPagerState(pageCount = { betItems.value.size })
            EurojackpotLobbyFeaturedItems(
                items = uiState.featuredQuickPlays,
                onClick = { onFeaturedItemClicked(it) }
            )
            Spacer(modifier = Modifier.height(screenPadding))
            // Quick-play taps reuse the featured callback; the caller sees only the item, not
            // which section it came from.
            EurojackpotLobbyQuickPlayItems(
                uiState.restQuickPlays,
                onClick = { onFeaturedItemClicked(it) }
            )
            Spacer(modifier = Modifier.height(screenPadding))
            // Lobby Tabs
            EurojackpotLobbyTabs(
                tabs = uiState.tabs,
                onTabClicked = { tab ->
                    // Return the bets pager to its first page on every tab change
                    coroutineScope.launch { pagerState.animateScrollToPage(0) }
                    onTabClicked(tab)
                }
            )
            Spacer(modifier = Modifier.height(itemSpacing))
            // The favorites parameter receives betItems, which holds recent bets while the default
            // tab is selected.
            EurojackpotLobbyTabPager(
                pagerState = pagerState,
                tabs = uiState.selectedTab,
                favorites = betItems,
                onBetDetailsClicked = { onBetDetailsClicked(it) },
                onReplayCouponClicked = { onReplayCouponClicked(it) },
                onEmptyBetsItemClicked = onEmptyBetsItemClicked,
                onFavoriteClicked = { onFavoriteClicked(it) },
            )
            Spacer(modifier = Modifier.height(itemSpacing))
        }
    }
}

/**
 * Composable function to display an empty favorites item.
 */
@Composable
fun EurojackpotLobbyEmptyFavoritesItem() {
    // A 2:1 box. With 320 dp of width after padding, it is 160 dp tall, and the icon and text are
    // centered in it.
    Box(
        modifier = Modifier
            .padding(horizontal = screenPadding)
            .fillMaxWidth()
            .aspectRatio(2f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(screenPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_favorite),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Color.Gray),
            )
            Text(
                text = stringResource(id = R.string.empty_favorites),
                modifier = Modifier.fillMaxWidth(),
                color = EurojackpotThemeColor,
                fontSize = fixedFontSize(16.sp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Composable function to display a featured item.
 *
 * @param modifier The modifier for the item.
 * @param width The aspect ratio of the image area.
 * @param height The aspect ratio of the action area.
 * @param index The placeholder drawable shown while the image loads.
 * @param item The lottery item.
 * @param onClick Callback invoked when the item is clicked.
 */
@Composable
private fun EurojackpotLobbyFeaturedItem(
    modifier: Modifier = Modifier,
    width: Float,
    height: Float,
    index: Int,
    item: LotteryItem,
    onClick: (LotteryItem) -> Unit,
) {
    // The card and the footer button both call onClick with the same item, so a tap anywhere on
    // the card reports the item once. The clip uses itemSpacing corners, separate from the card's
    // own shape.
    Card(
        modifier = modifier
            .clip(RoundedCornerShape(itemSpacing))
            .clickable { onClick(item) },
        shape = AppShapes.medium,
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column {
            // The width and height parameters are aspect ratios, not sizes. With 2.3, a 300 dp
            // wide card gets an image about 130 dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(width),
                contentAlignment = Alignment.Center
            ) {
                // index is a drawable resource id passed along with the URL, not a page position.
                AsyncImage(
                    model = rememberImageModel(item.imageUrl, index),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the image in the Box, so the description sits centered on top of it.
                Text(
                    text = item.description,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
            }
            // With 9.0, the same 300 dp card gets a footer about 33 dp tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(height)
                    .background(appColors().featuredFooterBackground),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconTextButton(
                    text = item.name,
                    textColor = appColors().featuredActionColor,
                    icon = R.drawable.ic_featured_action,
                    modifier = Modifier.fillMaxWidth().padding(tabSpacing),
                    onClick = { onClick(item) },
                )
            }
        }
    }
}

/**
 * Composable function to display featured items in a pager.
 *
 * @param items The list of lottery items.
 * @param onClick Callback invoked when an item is clicked.
 */
@Composable
private fun EurojackpotLobbyFeaturedItems(
    items: State<List<LotteryItem>>,
    onClick: (LotteryItem) -> Unit,
) {
    // The lambda re-reads the list, so the page count follows updates. An empty list gives 0
    // pages, and nothing appears, not even spacing beyond the following Spacer.
    val pagerState = rememberPagerState(pageCount = { items.value.size })
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = screenPadding),
    ) { page ->
        if (page in items.value.indices) {
            // The bounds check guards against a page index left over from a longer list.
            EurojackpotLobbyFeaturedItem(
                modifier = Modifier.padding(end = itemSpacing),
                width = 2.3f,
                height = 9.0f,
                index = R.drawable.placeholder_featured,
                item = items.value[page],
                onClick = { onClick(it) }
            )
        }
    }
}

/**
 * Composable function to display the header for quick play items.
 */
@Composable
private fun EurojackpotLobbyQuickPlayHeader() {
    AppText(
        modifier = Modifier
            .padding(horizontal = screenPadding),
        text = stringResource(id = R.string.quick_play),
        fontSize = 16.sp,
        color = appColors().sectionTitleColor,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Composable function to display quick play items in a pager.
 *
 * @param items The list of lottery items.
 * @param onClick Callback invoked when an item is clicked.
 */
@Composable
private fun EurojackpotLobbyQuickPlayItems(
    items: State<List<LotteryItem>>,
    onClick: (LotteryItem) -> Unit,
) {
    val context = LocalContext.current
    // Half the screen width in pixels, converted to dp. With a 1080 px screen at density 3,
    // itemWidthDp is 180 dp.
    val screenWidth = getScreenWidth(context.resources)
    val itemWidth = screenWidth / 2
    val itemWidthDp = with(LocalDensity.current) { itemWidth.toDp() }
    // With no items, neither the header nor the pager is composed. The pager state is remembered
    // inside this branch, so it resets to page 0 when the list empties and refills.
    if (items.value.isNotEmpty()) {
        val pagerState = rememberPagerState(pageCount = { items.value.size })
        EurojackpotLobbyQuickPlayHeader()
        Spacer(modifier = Modifier.height(screenPadding))
        // The next page peeks in by half the screen width
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = screenPadding, end = itemWidthDp + itemSpacing)) { page ->
            if (page in items.value.indices) {
                // Ratios are half the featured ones, 2.3 and 9.0. A half-width card therefore gets
                // the same heights as a full-width featured card. A 150 dp card gives about 130 dp
                // of image and 33 dp of footer, as a 300 dp featured card does.
                EurojackpotLobbyFeaturedItem(
                    modifier = Modifier.padding(end = itemSpacing),
                    width = 1.15f,
                    height = 4.5f,
                    index = R.drawable.placeholder_quick_play,
                    item = items.value[page],
                    onClick = { onClick(it) }
                )
            }
        }
    }
}

/**
 * Main composable function for the Eurojackpot lobby screen.
 *
 * @param toolbarUiState The UI state for the toolbar.
 * @param uiState The UI state for the lobby screen.
 * @param bannerUiState The UI state for the banner display.
 * @param onBackClicked Callback invoked when the back button is clicked.
 * @param onBluetoothClicked Callback invoked when the Bluetooth button is clicked.
 * @param onTopUpClicked Callback invoked when the top-up button is clicked.
 * @param onEmptyBetsItemClicked Callback invoked when the empty bets item is clicked.
 * @param onBottomNavItemClicked Callback invoked when the bottom navigation item is clicked.
 * @param onFeaturedItemClicked Callback invoked when a featured item is clicked.
 * @param onTabClicked Callback invoked when a tab is clicked.
 * @param onBetDetailsClicked Callback invoked when bet details are clicked.
 * @param onReplayCouponClicked Callback invoked when replay coupon is clicked.
 * @param onFavoriteClicked Callback invoked when a bet is favorited.
 */
@Composable
fun EurojackpotLobbyScreen(
    toolbarUiState: ToolbarUiState,
    uiState: EurojackpotLobbyUiState,
    bannerUiState: State<JackpotBannerState?>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onEmptyBetsItemClicked: () -> Unit,
    onBottomNavItemClicked: (BottomNavItem) -> Unit,
    onFeaturedItemClicked: (LotteryItem) -> Unit,
    onTabClicked: (BaseViewState) -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onFavoriteClicked: (OpapGamesBetUiItem) -> Unit,
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .drawBehind {
            // Fills the whole screen with the theme color, seen around the toolbar, the banner and
            // the sheet's rounded corners.
            drawRect(color = EurojackpotThemeColor)
        }) {
        EurojackpotLobbyContent(
            toolbarUiState = toolbarUiState,
            uiState = uiState,
            bannerUiState = bannerUiState,
            onBackClicked = { onBackClicked() },
            onBluetoothClicked = { onBluetoothClicked() },
            onTopUpClicked = { onTopUpClicked() },
            onEmptyBetsItemClicked = { onEmptyBetsItemClicked() },
            onFeaturedItemClicked = { onFeaturedItemClicked(it) },
            onTabClicked = { onTabClicked(it) },
            onBetDetailsClicked = { onBetDetailsClicked(it) },
            onReplayCouponClicked = { onReplayCouponClicked(it) },
            onFavoriteClicked = { onFavoriteClicked(it) },
        )
        // Declared after the content in the same Box, so it draws over it at the bottom. The
        // content's bottom padding is what keeps items reachable underneath it.
        BottomNavigationBar(
            Modifier.align(Alignment.BottomCenter),
            uiState.bottomNavigationItems
        ) { onBottomNavItemClicked(it) }
    }
}

/**
 * Composable function to display the bets of the selected tab in a pager.
 *
 * @param pagerState The state of the pager.
 * @param tabs The currently selected tab.
 * @param favorites The list of bet UI items of the selected tab.
 * @param onBetDetailsClicked Callback invoked when a bet's details are clicked.
 * @param onReplayCouponClicked Callback invoked when replay coupon is clicked.
 * @param onEmptyBetsItemClicked Callback invoked when the empty bets item is clicked.
 * @param onFavoriteClicked Callback invoked when a bet is favorited.
 */
@Composable
private fun EurojackpotLobbyTabPager(
    pagerState: PagerState,
    tabs: State<BaseViewState>,
    favorites: State<List<OpapGamesBetUiItem>>,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onEmptyBetsItemClicked: () -> Unit,
    onFavoriteClicked: (OpapGamesBetUiItem) -> Unit,
) {
    // Remembered per list size. Emptiness depends only on the size, so the key is enough; the
    // stored flag is recomputed only when the count changes, for example from 0 to 1. While it is
    // true, the selected tab's own empty content replaces the pager.
    val isEmpty = remember(favorites.value.size) { favorites.value.isEmpty() }
    when {
        isEmpty -> {
            tabs.value.emptyContent(onEmptyBetsItemClicked)
        }
        else -> {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = screenPadding),
            ) { page ->
                if (page in favorites.value.indices) {
                    // The bounds check skips a page the pager asks for after the list has shrunk
                    // but before the page count is re-read, so it draws nothing instead of
                    // throwing. page < lastIndex holds for every page but the last; with 3 bets
                    // only pages 0 and 1 get the end spacing.
                    OpapGamesBetItem(
                        Modifier.thenIf(page < favorites.value.lastIndex) { padding(end = itemSpacing) },
                        item = favorites.value[page],
                        onDetailsClick = { onBetDetailsClicked(it) },
                        onReplayClick = { onReplayCouponClicked(it.coupon) },
                        onFavoriteClick = { onFavoriteClicked(it) },
                    )
                }
            }
        }
    }
}

/**
 * Composable function to display a row of tabs.
 *
 * @param tabs The list of tabs.
 * @param onTabClicked Callback invoked when a tab is clicked.
 */
@Composable
private fun EurojackpotLobbyTabs(
    tabs: List<BaseViewState>,
    onTabClicked: (BaseViewState) -> Unit
) {
    // Store the selected tab index
    val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }

    // TabRow contains the tabs
    TabRow(
        selectedTabIndex = selectedTabIndex.intValue,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenPadding),
        containerColor = Color.Transparent,
        indicator = {},
        divider = {},
    ) {
        // Iterate through the tabs
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = selectedTabIndex.intValue == index,
                onClick = {
                    selectedTabIndex.intValue = index // Update the selected tab index
                    onTabClicked(tab)  // Callback to handle tab selection
                },
                modifier = Modifier
                    .ifElse(
                        index < tabs.lastIndex,
                        { padding(end = tabSpacing) },
                        { padding(start = tabSpacing) }
                    )
                    .background(tab.backgroundColor, RoundedCornerShape(tabCornerRadius))
                    .clip(RoundedCornerShape(tabCornerRadius)),
                text = {
                    AppText(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = tab.title),
                        fontSize = 14.sp,
                        color = tab.color,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                },
                icon = {
                    Icon(
                        painter = painterResource(id = tab.iconRes),
                        contentDescription = null,
                        tint = tab.color
                    )
                }
            )
        }
    }
}
