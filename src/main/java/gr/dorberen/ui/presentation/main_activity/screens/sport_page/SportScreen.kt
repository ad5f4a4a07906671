/*
 * Renders the sport page as one lazy list whose body depends on the selected chip: the chip id
 * maps to a HomeSection, and each section adds its own loading, empty, error or content items.
 * Data comes in from SportScreenViewModel's uiState and footer state and from the bet slip's
 * selected outcomes, while actions go out through handleEvent, loadSportDetails and the navigation
 * lambdas. Fetches are sent through fetchSportScreenData on resume and on pull-to-refresh, and
 * pending fetches are cancelled on pause. A section requested by the caller is kept in saveable
 * state until enough chips exist to select it, then cleared so it is applied only once.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

import timber.log.Timber
import unnamed.AppFooterLazyContainer
import unnamed.BrandFlavor
import unnamed.CompetitionBannerData
import unnamed.BetLockEvent
import unnamed.CouponModel
import unnamed.EventArguments
import unnamed.HomeSection
import unnamed.ListSlice
import unnamed.LoadingState
import unnamed.OnLifecycleEvent
import unnamed.PullToRefreshLayout
import unnamed.R
import unnamed.SportDetails
import unnamed.SBTheme
import unnamed.SportSelectionDialog
import unnamed.SportUiState
import unnamed.ThemeMode
import unnamed.generalTheme
import unnamed.isPauseEvent
import unnamed.isResumeEvent
import unnamed.loadingPlaceholder
import unnamed.modifyIf

/**
 * Shared size for the plain placeholder box shown while bet-lock events load: 150dp tall, full
 * width, with a 16dp inset on each side. The call site chains loadingPlaceholder on top of it.
 */
private val placeholderModifier: Modifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

/**
 * Every navigation, login and link action leaves through a callback, and changes to data go
 * through viewModel. bannerHeight only adds bottom padding to the footer container, and bannerData
 * defaults to null and is passed on to the header as is.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SportScreen(
    sportId: String,
    sportName: String,
    couponId: String,
    sportNameFromState: String?,
    viewModel: SportScreenViewModel,
    betSlipViewModel: BetSlipViewModel,
    hotBetOutcomes: ListSlice<String>,
    goToHotBets: () -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails?) -> Unit,
    navigateToSportScreen: (String, String) -> Unit,
    navigateToMultipleCompetitionScreen: (List<String>) -> Unit,
    navigateToRegionCompetitionsScreen: (String) -> Unit,
    navigateToCompetitionScreen: (String, String) -> Unit,
    navigateToMyCouponsScreen: (String?, String?) -> Unit,
    onLoginClicked: () -> Unit,
    onRegisterClicked: () -> Unit,
    onUrlClicked: (String) -> Unit,
    bannerHeight: Dp = 0.dp,
    myBetsEventIds: List<String>,
    bannerData: CompetitionBannerData? = null
) {
    // Section requested by the caller; it is applied once the filters have been loaded.
    var selectedFilterText by rememberSaveable { mutableStateOf(sportNameFromState) }

    // Refetches on every event that isResumeEvent accepts, so coming back to the screen reloads
    // its data. Events that isPauseEvent accepts cancel pending fetches in the view model, and all
    // other lifecycle events are ignored.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (lifecycleEvent.isResumeEvent()) {
            fetchSportScreenData(sportId, couponId, viewModel)
        } else if (lifecycleEvent.isPauseEvent()) {
            viewModel.cancelPendingFetches()
        }
    }

    // collectAsState recomposes the screen each time the view model emits a new SportUiState, and
    // the same applies to the bet slip outcomes and footer model below.
    val uiState by viewModel.uiState.collectAsState()
    val betSlipOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
    val footerState by viewModel.footerManager.footerModelState.collectAsState()
    // A single list state is shared by the sticky header, the section items and the footer, so
    // scrolling back to the top moves all of them together.
    val listState = rememberLazyListState()
    var selectedChipIndex by remember { mutableIntStateOf(0) }
    // While this is true, the sport selection dialog replaces the whole list, and the list is not
    // composed at all.
    var showSportSelection by remember { mutableStateOf(false) }
    // Colors always come from the LIGHT theme mode here, regardless of any other theme setting.
    val colors = generalTheme(ThemeMode.LIGHT)
    // Keyed on loadingState, so the derived flag is rebuilt whenever the loading state changes; it
    // is true only for LoadingState.Loading.
    val isLoading by remember(uiState.loadingState) {
        derivedStateOf { uiState.loadingState == LoadingState.Loading }
    }

    // Runs whenever the chip count changes. The pending section is applied only once its chip can
    // exist: for "bet-lock", any non-empty chip list is enough, while any other id waits until
    // there are more chips than defaultFiltersCount. With defaultFiltersCount 4, for example, a
    // saved id waits through 0 and 4 chips and is selected when 5 arrive. Clearing
    // selectedFilterText afterwards stops a later change in the count from selecting it again.
    LaunchedEffect(uiState.chips.size) {
        val sectionId = selectedFilterText
        if (sectionId != null) {
            if (sectionId == "bet-lock") {
                if (uiState.chips.isNotEmpty()) {
                    viewModel.handleEvent(BetLockEvent.SelectFilter(sectionId))
                    selectedFilterText = null
                }
            } else if (uiState.chips.size > viewModel.defaultFiltersCount) {
                viewModel.handleEvent(BetLockEvent.SelectFilter(sectionId))
                selectedFilterText = null
            }
        }
    }

    // Scrolls back to the first item whenever a different chip id is selected, so a new section
    // does not open at the old section's scroll offset.
    LaunchedEffect(uiState.selectedChip.id) {
        listState.scrollToItem(0)
    }

    // Loads the sport details once for each sportId; a new sportId restarts the effect.
    LaunchedEffect(sportId) {
        viewModel.loadSportDetails(sportId)
    }

    if (showSportSelection) {
        // Choosing a sport navigates with a null name replaced by an empty string. The dismiss
        // lambda flips the flag, and because the dialog is composed only while the flag is true,
        // this closes it.
        SportSelectionDialog(
            uiState,
            sportId,
            { id, name -> navigateToSportScreen(id, name.orEmpty()) },
            { showSportSelection = !showSportSelection },
            viewModel
        )
    } else {
        // The remember key recreates this derived value when selectedChip changes, and
        // mapScreenType turns the chip id into the section to render.
        val screenType by remember(uiState.selectedChip) {
            derivedStateOf { mapScreenType(uiState) }
        }
        // Built from screenType, so the list reflects both the chosen section and, for custom
        // chips, the filter on the chip's sportId.
        val competitions by remember(uiState.selectedChip) {
            derivedStateOf { filterCompetitions(screenType, uiState) }
        }
        // For this one brand flavor, the header drops its 16dp top padding and the title comes
        // from a fixed string resource instead of sportName.
        val isOpapStore = SBTheme.flavor == BrandFlavor.OpapStore
        val headerModifier = Modifier
            .background(colors.screenBackground)
            .modifyIf(!isOpapStore) { padding(top = 16.dp) }
        val title = if (isOpapStore) stringResource(R.string.store_title) else sportName

        // A refresh first stores the current chip id as the pending section, so the chip-count
        // effect above can select the same section again when the chip count next changes after
        // the refetch.
        PullToRefreshLayout(
            onRefresh = {
                selectedFilterText = uiState.selectedChip.id
                fetchSportScreenData(sportId, couponId, viewModel)
            }
        ) {
            // bannerHeight.value passes the Dp to the footer container as a plain float count of
            // dp, which it uses as bottom padding.
            AppFooterLazyContainer(
                theme = colors,
                footer = footerState,
                listState = listState,
                onUrlClicked = onUrlClicked,
                bottomPadding = bannerHeight.value
            ) {
                // The header and, in the competitions section, the multi-competition button stay
                // pinned at the top while the section items scroll beneath them; stickyHeader is
                // why the opt-in is needed.
                stickyHeader {
                    Column {
                        SportScreenHeader(
                            modifier = headerModifier,
                            bannerData = bannerData,
                            isOpapStore = isOpapStore,
                            title = title,
                            viewModel = viewModel,
                            uiState = uiState,
                            colors = colors,
                            onMyCouponsClick = navigateToMyCouponsScreen,
                            onFilterSelected = { index -> selectedChipIndex = index },
                            onSportSelectionClick = { showSportSelection = true }
                        )
                        // Shown only in the competitions section, where it passes the selected
                        // competition ids on together.
                        if (screenType == HomeSection.COMPETITIONS) {
                            CompetitionDisplayButton(
                                competitionIds = uiState.selectedCompetitions,
                                onClick = navigateToMultipleCompetitionScreen,
                                backgroundColor = colors.screenBackground,
                                isLoading = uiState.loadingState == LoadingState.Loading
                            )
                        }
                    }
                }

                // Each section adds its own items to the lazy list, and the container adds the
                // footer after them.
                when (screenType) {
                    HomeSection.COUPONS -> {
                        // Checks run in priority order: logged in first, then coupon loading, then
                        // no coupons at all, then no open coupon events. Only when every check
                        // passes are the coupon event cards listed, one per entry in
                        // myCouponEvents.
                        if (!uiState.loggedIn) {
                            item {
                                LoginPrompt(
                                    onLoginClicked = onLoginClicked,
                                    onRegisterClicked = onRegisterClicked
                                )
                            }
                        } else if (uiState.couponsLoadingState == LoadingState.Loading) {
                            item { EventsLoadingPlaceholder(sportId = sportId) }
                        } else if (uiState.couponList.isEmpty()) {
                            item { NoCouponsMessage() }
                        } else if (uiState.myCouponEvents.isEmpty()) {
                            item { NoOpenCouponsMessage() }
                        } else {
                            items(uiState.myCouponEvents) { coupon ->
                                CouponEventsCard(
                                    coupon = coupon,
                                    viewModel = viewModel,
                                    hotBetOutcomes = hotBetOutcomes,
                                    goToHotBets = goToHotBets,
                                    betSlipViewModel = betSlipViewModel,
                                    onEventClick = onEventClick,
                                    myBetsEventIds = myBetsEventIds,
                                    selectedOutcomes = betSlipOutcomes
                                )
                            }
                        }
                    }

                    HomeSection.HIGHLIGHTS -> {
                        item {
                            if (!isLoading) {
                                // waits for the event cards (EventCardHorizontal, EventCardDto, declared nowhere) and BetSlipViewModel:
                                // PromoCards(
                                //     loadingState = uiState.promoCardsLoadingState,
                                //     promoCards = uiState.promoCards,
                                //     selectedOutcomes = betSlipOutcomes,
                                //     hotBetOutcomeIds = hotBetOutcomes,
                                //     addEventToBetSlip = addEventToBetSlip,
                                //     onEventClick = onEventClick,
                                //     navigateToSportScreen = navigateToCompetitionScreen
                                // )
                            }
                        }
                        // The popular events block is added only when the list of competitions is
                        // not empty, so an empty list adds nothing, even in the Error state.
                        if (competitions.isNotEmpty()) {
                            when (uiState.popularEventsLoadingState) {
                                is LoadingState.Loading -> {
                                    item { EventsLoadingPlaceholder(sportId = sportId) }
                                }

                                is LoadingState.Idle -> {
                                    // One card for each coupon in the list of competitions, with
                                    // the same bet slip and hot bet inputs as the coupons section.
                                    items(competitions) { coupon ->
                                        CouponEventsCard(
                                            coupon = coupon,
                                            viewModel = viewModel,
                                            hotBetOutcomes = hotBetOutcomes,
                                            goToHotBets = goToHotBets,
                                            betSlipViewModel = betSlipViewModel,
                                            onEventClick = onEventClick,
                                            myBetsEventIds = myBetsEventIds,
                                            selectedOutcomes = betSlipOutcomes
                                        )
                                    }
                                }

                                is LoadingState.NoResults,
                                is LoadingState.Error -> {
                                    // NoResults and Error show the same error message.
                                    item { ErrorMessage(colors = colors) }
                                }
                            }
                        }
                    }

                    HomeSection.BETLOCK -> {
                        when (uiState.betLockEventsLoadingState) {
                            is LoadingState.Loading -> {
                                // A single placeholder box of the shared size, with
                                // loadingPlaceholder switched on, stands in for the whole bet-lock
                                // block while it loads.
                                item { Box(modifier = placeholderModifier.loadingPlaceholder(true)) }
                            }

                            is LoadingState.Idle -> {
                                item {
                                    // waits for the event cards (BetLockSection, declared nowhere) and BetSlipViewModel:
                                    // BetLockSection(
                                    //     viewModel = viewModel,
                                    //     uiState = uiState,
                                    //     hotBetOutcomes = hotBetOutcomes,
                                    //     selectedOutcomes = betSlipOutcomes,
                                    //     addEventToBetSlip = addEventToBetSlip,
                                    //     onEventClick = onEventClick,
                                    //     myBetsEventIds = myBetsEventIds,
                                    //     goToHotBets = goToHotBets
                                    // )
                                }
                            }

                            is LoadingState.NoResults,
                            is LoadingState.Error -> {
                                item { ErrorMessage(colors = colors) }
                            }
                        }
                    }

                    HomeSection.COMPETITIONS -> {
                        item {
                            // The competitions section is one lazy item that holds the whole
                            // SportCompetitions block, so the list does not split that block into
                            // separate items.
                            SportCompetitions(
                                viewModel = viewModel,
                                uiState = uiState,
                                navigateToRegionCompetitionsScreen = navigateToRegionCompetitionsScreen,
                                navigateToCompetitionScreen = navigateToCompetitionScreen
                            )
                        }
                    }

                    HomeSection.CUSTOM_COMPETITION -> {
                        // Custom chips list the competitions already narrowed to the chip's
                        // sportId. This section has no loading, empty or error item, so an empty
                        // list shows nothing between the header and the footer.
                        items(competitions) { coupon ->
                            CouponEventsCard(
                                coupon = coupon,
                                viewModel = viewModel,
                                hotBetOutcomes = hotBetOutcomes,
                                goToHotBets = goToHotBets,
                                betSlipViewModel = betSlipViewModel,
                                onEventClick = onEventClick,
                                myBetsEventIds = myBetsEventIds,
                                selectedOutcomes = betSlipOutcomes
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Right-aligned rounded button that shows how many competitions are selected and passes their ids
 * to onClick.
 */
@Composable
private fun CompetitionDisplayButton(
    competitionIds: ListSlice<String>,
    onClick: (List<String>) -> Unit,
    backgroundColor: Color,
    isLoading: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        // Enabled only while the selection size is within the range accepted by the view model.
        val enabled = !isLoading && competitionIds.size in SportScreenViewModel.competitionsSelectionRange
        // loadingPlaceholder covers the button while data loads, and animateContentSize animates
        // its size when the count text changes. The disabled colors reuse the accent colors, with
        // the background at 40 percent alpha.
        Button(
            onClick = { onClick(competitionIds) },
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp)
                .clip(CircleShape)
                .heightIn(min = 32.dp)
                .loadingPlaceholder(isLoading)
                .animateContentSize(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = SBTheme.colors.accent,
                contentColor = SBTheme.colors.onAccent,
                disabledBackgroundColor = SBTheme.colors.accent.copy(alpha = 0.4f),
                disabledContentColor = SBTheme.colors.onAccent.copy(alpha = ContentAlpha.disabled)
            ),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
        ) {
            // The count is placed into competition_count, so three selected ids show that string
            // formatted with 3.
            Text(
                text = stringResource(R.string.competition_count, competitionIds.size),
                style = SBTheme.typography.button
            )
        }
    }
}

// Waits for the event cards (EventCardHorizontal, EventCardDto, declared nowhere):
// @Composable
// private fun PromoCards(
//     loadingState: LoadingState,
//     promoCards: ListSlice<EventCardDto>,
//     selectedOutcomes: ListSlice<EventOutcome>,
//     hotBetOutcomeIds: ListSlice<String>,
//     addEventToBetSlip: (EventOutcome) -> Unit,
//     onEventClick: (EventArguments, SportDetails?) -> Unit,
//     navigateToSportScreen: (String, String) -> Unit
// ) {
//     val hotBetText = stringResource(R.string.promo_label)
//     // Cards are drawn while loading too, and each card gets the loading state so it can show its
//     // own placeholder. NoResults and Error render nothing, leaving no gap above the coupon list.
//     when (loadingState) {
//         is LoadingState.Idle,
//         is LoadingState.Loading -> {
//             LazyRow(
//                 contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
//                 horizontalArrangement = Arrangement.spacedBy(8.dp)
//             ) {
//                 // Keys must be unique within the row, so two promo cards with the same eventId
//                 // make LazyRow throw.
//                 itemsIndexed(
//                     promoCards,
//                     key = { _, event -> event.eventId }
//                 ) { _, event ->
//                     EventCardHorizontal(
//                         eventCardDto = event,
//                         loadingState = loadingState,
//                         hotBetText = hotBetText,
//                         selectedOutcomes = selectedOutcomes,
//                         hotBetOutcomeIds = hotBetOutcomeIds,
//                         onClickSport = navigateToSportScreen,
//                         onClickCard = onEventClick,
//                         onClickQuote = addEventToBetSlip
//                     )
//                 }
//             }
//         }
//
//         is LoadingState.NoResults,
//         is LoadingState.Error -> Unit
//     }
// }

private fun fetchSportScreenData(sportId: String, couponId: String, viewModel: SportScreenViewModel) {
    // Sends a single Fetch event that carries both ids to the view model, then writes a debug line
    // tagged SportScreen.
    viewModel.handleEvent(BetLockEvent.Fetch(sportId, couponId))
    Timber.tag("SportScreen").d("fetching sport screen data..")
}

/**
 * Exact, case-sensitive matches on four fixed ids pick their sections, and any other id, such as
 * "competitions" in lower case, becomes CUSTOM_COMPETITION.
 */
private fun mapScreenType(uiState: SportUiState): HomeSection {
    return when (uiState.selectedChip.id) {
        "COMPETITIONS" -> HomeSection.COMPETITIONS
        "HIGHLIGHTS" -> HomeSection.HIGHLIGHTS
        "COUPONS" -> HomeSection.COUPONS
        "bet-lock" -> HomeSection.BETLOCK
        else -> HomeSection.CUSTOM_COMPETITION
    }
}

/**
 * Only the custom section is narrowed: it keeps the popular events whose sportId equals the
 * selected chip's sportId, and every other section gets the full popularEvents list. For example,
 * a chip with sportId "1" keeps only coupons with sportId "1", and if none match, the section
 * shows no cards.
 */
private fun filterCompetitions(screenType: HomeSection, uiState: SportUiState): List<CouponModel> {
    return when (screenType) {
        HomeSection.CUSTOM_COMPETITION -> uiState.popularEvents.filter { it.sportId == uiState.selectedChip.sportId }
        else -> uiState.popularEvents
    }
}
