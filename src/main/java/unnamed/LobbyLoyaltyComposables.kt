/*
 * Renders a horizontal pager of loyalty content and keeps every card the same height. The optional
 * loyalty tier card comes first, followed by either one banned card or the mission and banner
 * items. LobbyLoyaltySection derives the page count from the current UI state and maps each page
 * index to a card, and pages from the mission list go through LobbyLoyaltyPageContent, which picks
 * a composable by the item's runtime type. All cards share one height state through
 * cardHeightModifier, which only ever grows, and each new maximum is reported to the caller
 * through onHeightUpdated. Click callbacks are read from the UI state's current value at click
 * time.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@Composable @Suppress("LongParameterList")
private fun LobbyLoyaltyPageContent(
    item: Any,
    gradient: Brush,
    onMissionsClick: () -> Unit,
    onMissionItemClick: (Mission) -> Unit,
    onShowLoyaltyRewardsClick: () -> Unit,
    onBannerClick: (LoyaltyLobbyBannerItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // An item that is neither a Mission nor a LoyaltyLobbyBannerItem renders nothing, because this
    // when has no else branch.
    when (item) {
        is Mission -> StatelessLobbyMissionItem(
            modifier = modifier,
            gradient = gradient,
            mission = item,
            onClick = onMissionItemClick,
            onShowLoyaltyRewardsClick = onShowLoyaltyRewardsClick,
            onMissionsClick = onMissionsClick
        )
        is LoyaltyLobbyBannerItem -> LobbyLoyaltyBannerItem(
            onSafeClick = onBannerClick,
            model = item
        )
    }
}

/**
 * A composable that displays different types of content (mission items, banners) in a horizontal pager.
 *
 * @param uiState The UI state containing content and callbacks.
 * @param onHeightUpdated Callback to update the maximum content height.
 */
@Composable
fun LobbyLoyaltySection(uiState: State<LobbyLoyaltyUiState>, onHeightUpdated: (Int) -> Unit) {
    // Each line reads a nested state's value inside composition, so a change in any of them
    // recomposes the whole section.
    val bannedDate = uiState.value.bannedDate.value
    val loyaltyTiersContent = uiState.value.loyaltyTiersCard.value
    val missionsUiState = uiState.value.missionsUiState.value

    // A ban shows the loyalty card, when present, and one banned card. Otherwise the loyalty card,
    // when present, adds one page ahead of the missions.
    val itemCount = when {
        // While banned, mission items are never shown: with a tier card there are two pages (tier
        // card, then banned card), and without one there is a single banned page.
        bannedDate != null -> if (loyaltyTiersContent != null) 2 else 1
        loyaltyTiersContent != null -> missionsUiState.items.size + 1 // Loyalty card + Mission items
        else -> missionsUiState.items.size
    }
    val pagerState = rememberPagerState { itemCount }
    // This one state is shared by every page; it starts at 0, so cards first measure at their
    // natural height.
    val maxHeight = remember { mutableIntStateOf(0) }

    // Keyed on the height, so the effect reruns and reports each new maximum, including the
    // initial 0.
    LaunchedEffect(maxHeight.intValue) {
        onHeightUpdated(maxHeight.intValue)
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            start = Dimensions.size32,
            top = Dimensions.size2,
            end = Dimensions.size80,
            bottom = Dimensions.size2
        ),
        pageSpacing = Dimensions.size2,
        verticalAlignment = Alignment.CenterVertically
    ) { page ->
        when {
            // Page 0 is the tier card whenever one exists, whether or not the user is banned.
            page == 0 && loyaltyTiersContent != null -> {
                LobbyLoyaltyClubCard(
                    item = loyaltyTiersContent,
                    modifier = Modifier
                        .cardHeightModifier(maxHeight)
                        .background(MaterialTheme.colorScheme.background),
                    isBanned = bannedDate != null,
                    onCreateVoucherClick = { uiState.value.onCreateVoucherClicked() },
                    onCheckRewardsClick = { uiState.value.onLoyaltyClicked() }
                )
            }
            // Reached only for pages that are not a tier card page while banned; since itemCount
            // is then at most 2, this is the single banned card.
            bannedDate != null -> {
                LobbyMissionBannedCard(
                    bannedUntilDate = uiState.value.bannedDate,
                    onLoyaltyClick = { uiState.value.onMissionsClicked() },
                    modifier = Modifier.cardHeightModifier(maxHeight)
                )
            }
            else -> {
                // Skips past the tier card, so with a tier card, page 3 reads mission item 2; page
                // 0 with a tier card never gets here because the first branch handles it.
                val adjustedPage = if (loyaltyTiersContent != null) maxOf(page - 1, 0) else page
                val missionsUiItem = missionsUiState.items[adjustedPage]

                // With no tier card or no rank item, the gradient falls back to a flat gradient of
                // one palette colour.
                LobbyLoyaltyPageContent(
                    item = missionsUiItem,
                    gradient = loyaltyTiersContent?.rankItem?.gradientCard
                        ?: Brush.linearGradient(
                            listOf(
                                ColorPalette.N1,
                                ColorPalette.N1
                            )
                        ),
                    onMissionsClick = { uiState.value.onMissionsClicked() },
                    onMissionItemClick = { uiState.value.onUnlockMissionClicked(it) },
                    onShowLoyaltyRewardsClick = { uiState.value.onShowLoyaltyRewardsClicked() },
                    onBannerClick = { uiState.value.onLoyaltyBannerClicked(it) },
                    modifier = Modifier.cardHeightModifier(maxHeight)
                )
            }
        }
    }
}

/**
 * Tracks the tallest card height seen so far and makes every card at least that tall.
 */
private fun Modifier.cardHeightModifier(maxCardHeight: MutableState<Int>): Modifier {
    // Every card writes the same state after it is measured, and only a taller size is written, so
    // the maximum never shrinks even when the items change.
    return onSizeChanged { size: IntSize ->
        if (size.height > maxCardHeight.value) {
            // Writing the state recomposes the cards, and the heightIn minimum below, converted
            // with pxToDpInt, then stretches shorter cards to this height.
            maxCardHeight.value = size.height
        }
    }.heightIn(min = maxCardHeight.value.pxToDpInt().dp)
}
