/*
 * Home screen view model that turns deeplinks into a scroll position in the home tab list. It
 * forwards every dependency to HomeViewModel and adds tabs, whose order fixes the target indices.
 * It also adds currentDeeplink, which remembers the last deeplink so that a repeat scrolls back to
 * the top.
 */
package gr.dorberen.sportsbook.ui.home

import gr.dorberen.ui.presentation.main_activity.screens.home.HomeViewModel
import unnamed.AllSportNodes
import unnamed.AssetsState
import unnamed.AzMenuModelManager
import unnamed.BetSlipSettings
import unnamed.BettingApi
import unnamed.CmsUseCase
import unnamed.CouponPosition
import unnamed.DrillDownUseCaseNamed
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.SealedState
import unnamed.SportsTranslationStore
import unnamed.UserAccountProvider

class RetailHomeViewModel(
    drillDownNodesUseCase: DrillDownUseCaseNamed,
    languageUseCase: LanguageSettings,
    cmsUseCase: CmsUseCase,
    allSportNodes: AllSportNodes,
    footerManager: FooterStateHolder,
    menuModelManager: AzMenuModelManager,
    val userAccountProvider: UserAccountProvider,
    baseEventUseCase: BettingApi,
    xtremePushFollowEventsUseCaseDataStore: BetSlipSettings,
    assetsConfigurationManager: AssetsState,
    cmsManager: SportsTranslationStore,
) : HomeViewModel(
    drillDownNodesUseCase,
    languageUseCase,
    cmsUseCase,
    allSportNodes,
    footerManager,
    menuModelManager,
    userAccountProvider,
    baseEventUseCase,
    xtremePushFollowEventsUseCaseDataStore,
    assetsConfigurationManager,
    cmsManager,
) {
    /**
     * Indices come from this order: Closed is 8 and Success is 7, so reordering moves where
     * deeplinks land.
     */
    val tabs = listOf(
        SealedState.Pending,
        SealedState.Idle,
        SealedState.Cancelled,
        SealedState.Error,
        SealedState.Expired,
        SealedState.Empty,
        SealedState.Loading,
        SealedState.Success,
        SealedState.Closed,
    )
    /**
     * Starts as NONE's position, so a first NONE deeplink counts as a repeat and scrolls to 0.
     */
    private var currentDeeplink: String = CouponPosition.NONE.position

    /**
     * Copies the inherited state, changing only deeplinkScrollToPosition.
     */
    private fun updateScrollPosition(deeplinkScrollPosition: Int) {
        updateState(state.value.copy(deeplinkScrollToPosition = deeplinkScrollPosition))
    }


    fun handleDeeplink(deeplinkItem: String) {
        // The same deeplink twice in a row resets the scroll to 0 instead of jumping to its tab
        // again.
        if (currentDeeplink == deeplinkItem) {
            updateScrollPosition(0)
        } else {
            currentDeeplink = deeplinkItem
            when (deeplinkItem) {
                CouponPosition.TOP_LIVE.position -> {
                    updateScrollPosition(tabs.indexOf(SealedState.Closed))
                }

                CouponPosition.NEXT_24H_COUPON.position -> {
                    updateScrollPosition(tabs.indexOf(SealedState.Success))
                }

                else -> {
                    // Any other deeplink scrolls to the top but is still stored as current.
                    updateScrollPosition(0)
                }
            }
        }
    }

}
