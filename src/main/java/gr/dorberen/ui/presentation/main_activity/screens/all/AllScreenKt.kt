/*
 * Builds the main "all" menu screen as one scrolling list of sections, wrapped in a
 * pull-to-refresh layout, from a UI state object and a separate all-sports state. Data reloads are
 * requested in two ways: through the onEvent callback whenever a lifecycle refresh event arrives,
 * and on a manual pull. A manual pull also sends a load event to the UI state. The loading state
 * decides whether a spinner, the section list, an error message or nothing is shown. Clicks and
 * navigation are handed back through the lambda parameters, so this composable keeps almost no
 * state of its own.
 */
package gr.dorberen.ui.presentation.main_activity.screens.all

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.AllScreenUiState
import unnamed.AllSportsSection
import unnamed.AllSportsUiState
import unnamed.CompetitionBannerData
import unnamed.FetchState
import unnamed.GenericErrorMessage
import unnamed.LanguageResources
import unnamed.LanguageSelector
import unnamed.LiveScoreStatsSection
import unnamed.LoadingState
import unnamed.LoadingCircle
import unnamed.MenuItemModel
import unnamed.MenuSection
import unnamed.MyCouponsSection
import unnamed.OnLifecycleEvent
import unnamed.PrimaryMenuSection
import unnamed.PullToRefreshLayout
import unnamed.QuickLinksSection
import unnamed.SBTheme
import unnamed.SettingsSection
import unnamed.SpecialCompetitionBanner
import unnamed.SupportSection
import unnamed.CompanySection
import unnamed.VirtualsSection
import unnamed.getAllScreenTheme
import unnamed.isRefreshEvent

@Composable
fun AllScreen(uiState: AllScreenUiState,
              allSportsUiState: AllSportsUiState,
              onEvent: (FetchState) -> Unit,
              onMenuItemClicked: (MenuItemModel) -> Unit,
              showLoginDialog: () -> Unit,
              navigateToSportScreen: (String?, String?, String?, String?) -> Unit,
              navigateToVirtuals: (String,String) -> Unit,
              navigateToMyCouponsScreen: (String?, String) -> Unit,
              onSecondaryLinkAction: (url: String) -> Unit,
              navigateToSettings: () -> Unit,
              bottomPadding: Dp,
              banner: CompetitionBannerData? = null) {

    // The theme is resolved once per composition and passed to every section, so all sections
    // share the same colours.
    val theme = getAllScreenTheme()

    // Only lifecycle events that isRefreshEvent accepts trigger a fetch, and this path sends just
    // FetchData. The pull-to-refresh path below sends both FetchData and LoadData.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (isRefreshEvent(lifecycleEvent)) {

            onEvent(FetchState.FetchData)
        }
    }


    PullToRefreshLayout(
        onRefresh = {
            onEvent(FetchState.FetchData)
            uiState.onEvent(AllScreenUiEvent.LoadData)
        }
    ) {

        // The branch taken follows uiState.loadingState, so a reload that switches the state to
        // Loading replaces the whole list with the spinner until the state returns to Idle.
        when(uiState.loadingState) {
            LoadingState.Loading -> {
                LoadingCircle(modifier = Modifier.fillMaxSize())
            }

            LoadingState.Idle -> {

                // The remember is keyed on selectedLanguage, so the mapping is rebuilt only when
                // the language code changes. Only the exact code "el" selects the Greek resources,
                // and every other value, null included, falls back to the default set.
                val languageStringRes = remember(uiState.selectedLanguage) {
                    derivedStateOf {
                        when(uiState.selectedLanguage) {
                            "el" -> LanguageResources.greek
                            else -> LanguageResources.defaultLanguage
                        }
                    }
                }

                // The list state is remembered inside the Idle branch. When the screen switches to
                // Loading or Error, this state leaves composition, so the scroll position starts
                // again at the top once the list comes back.
                val listState = rememberLazyListState()

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(theme.background),
                    contentAlignment = Alignment.Center
                ) {

                    LazyColumn(
                        state = listState,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = bottomPadding)
                        ,
                        verticalArrangement = Arrangement.Top
                    ) {

                        // Banner at the top
                        item {
                            // The banner item is emitted even when there is no banner. The first
                            // list slot therefore always exists, and the menu sections always
                            // start at index one.
                            if (banner != null) {
                                SpecialCompetitionBanner(banner)
                            }
                        }

                        // The order of sections on screen comes from this list, not from the order
                        // of the when branches below. Each section name is its own key, so the
                        // names must be unique, because LazyColumn rejects duplicate keys at
                        // runtime.
                        items(
                            items = uiState.menuSections.sections,
                            key = { item -> item }
                        ) {

                            // Entries are matched against each MenuSection's sectionName string. A
                            // name that matches no branch renders an empty item, because there is
                            // no else case.
                            when (it) {
                                MenuSection.PrimaryMenu.sectionName -> {
                                    PrimaryMenuSection(
                                        theme,
                                        uiState.menuSections.primaryMenuSection.items,
                                        uiState.menuSections.primaryMenuSection.promo,
                                        onMenuItemClicked
                                    )
                                }

                                MenuSection.QuickLinks.sectionName -> {
                                    QuickLinksSection(theme, uiState.menuSections.quickLinksMenuSection, onMenuItemClicked)
                                }

                                MenuSection.MyCoupons.sectionName -> {
                                    // The expanded and view-more flags are read from uiState, and
                                    // toggles are sent back as events instead of being held here.
                                    // The section therefore redraws only after the UI state
                                    // reflects the change.
                                    MyCouponsSection(
                                        uiState.couponList,
                                        theme, uiState.loggedIn, navigateToMyCouponsScreen = navigateToMyCouponsScreen, navigateToSportScreen, showLoginDialog,
                                        onExpandedChanged =  { isExpandedValue : Boolean ->
                                            uiState.onEvent(
                                                AllScreenUiEvent.MyCouponsExpanded(isExpandedValue)
                                            )
                                        },
                                        onViewMoreExpandedChanged =  { isExpandedValue : Boolean ->
                                            uiState.onEvent(
                                                AllScreenUiEvent.MyCouponsViewMoreExpanded(isExpandedValue)
                                            )
                                        },
                                        uiState.myCouponsExpandedState,
                                        uiState.myCouponsViewMoreExpandedState
                                    )
                                }

                                MenuSection.AllSports.sectionName -> {
                                    // This is the only section fed from allSportsUiState rather
                                    // than uiState, so its data can change independently of the
                                    // menu sections.
                                    AllSportsSection(theme, allSportsUiState, navigateToSportScreen)
                                }

                                MenuSection.Virtuals.sectionName -> {
                                    VirtualsSection(
                                        theme,
                                        uiState.virtualsList,
                                        navigateToVirtuals,
                                        Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                                        uiState.loadingState == LoadingState.Loading
                                    )
                                }

                                MenuSection.Stats.sectionName -> {
                                    LiveScoreStatsSection(theme, uiState.menuSections.statsMenuSection, onMenuItemClicked)
                                }

                                MenuSection.Settings.sectionName -> {
                                    // Settings gets no menu data from the state, only the
                                    // navigation callback.
                                    SettingsSection(theme, navigateToSettings)
                                }

                                MenuSection.Support.sectionName -> {
                                    SupportSection(theme, uiState.menuSections.supportMenuSection, onMenuItemClicked)
                                }

                                MenuSection.Company.sectionName -> {
                                    CompanySection(theme, uiState.menuSections.companyMenuSection, onMenuItemClicked)
                                }
                            }
                        }

                        //Add Language selector
                        LanguageSelector(languageStringRes.value, onSecondaryLinkAction)
                    }
                }
            }

            is LoadingState.Error -> {
                // Every Error instance shows the same generic message, and whatever the error
                // value carries is not read here.
                GenericErrorMessage(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), color = SBTheme.colors.errorColor())
            }

            // NoResults draws nothing inside the refresh layout, so the screen stays blank apart
            // from the pull-to-refresh container.
            LoadingState.NoResults -> {}
        }
    }
}
