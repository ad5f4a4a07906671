/*
 * Turns a NavStack's string arguments into screen parameters and gives each screen callbacks that
 * call SportsNavigator helpers, passing the navigator itself as their first argument.
 * MyBetsScreen, MyCouponsScreen and Next24hCouponScreen get a view model from Hilt. WebViewScreen
 * and Next24hCouponScreen collect flows from the home, bet slip and hot-bets view models held by
 * the constructor, and recompose when those flows emit. Screens log a name through
 * LogScreenSideEffect, though two of them do so only under a condition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.myCoupons.MyCouponsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.myCoupons.MyCouponsDialog
import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCoupon

// Part of the class SportsNavigator: the composable screens for my bets, the web view,
// my coupons and the next-24-hour coupon. Members used here and declared in other parts:
//   private fun addOutcomeToBetSlip(screens: SportsNavigator, it: EventOutcome)
//   private fun navigateToEvent(screens: SportsNavigator, eventArguments: EventArguments, sportDetails: SportDetails)
//   @Composable private fun createBannerData(type: String?): BannerData
//   private fun openExternalUrl(screens: SportsNavigator, url: String)
//   private fun dispatchToolbarRefresh(screens: SportsNavigator, name: String, value: String)
//   private fun openHotBets(screens: SportsNavigator)
//   @Composable private fun renderToolBar(action: ToolbarAction)
//   @Composable private fun LogScreenSideEffect(screenName: String)
//   private fun navigateFromOutcome(screens: SportsNavigator, outcomeModel: MyBetsOutcomeUiModel)
//   private fun onBetRemoved(model: RetailMyBetsViewModel, betId: String, position: Int)
//   private fun cancelBetWithTracker(model: RetailMyBetsViewModel, betId: String, position: Int, trackerState: TrackerState?)
//   private fun restoreBetSlip(screens: SportsNavigator, it: SavedBetslipValue)
//   private fun toggleBetSelection(model: RetailMyBetsViewModel, betId: String, selected: Boolean)
//   private fun openClickedUrl(screens: SportsNavigator, urlToClick: String)
class SportsNavigator(
    private val navigator: NavigationHost,
    private val homeViewModel: RetailHomeViewModel,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val onNavigate: (ToolbarAction) -> Unit,
    private val onBack: () -> Unit,
) {

    @Composable
    fun MyBetsScreen(bottomPadding: Float, navStack: NavStack) {
        val myBetsViewModel = hiltViewModel<RetailMyBetsViewModel>()
        LogScreenSideEffect("SB_ANDROID_MY_BETS")
        // Null when the route has no myBetsTab argument, and passed on unchanged.
        val myBetsTab = navStack.arguments?.getString("myBetsTab")

        // Keying remember on the view model keeps the same function reference across
        // recompositions, so the screen gets stable callbacks; a new reference appears only if a
        // different view model instance is returned.
        val eventFn = remember(myBetsViewModel) { myBetsViewModel::onEventClick }
        val refreshSportIds = remember(myBetsViewModel) { myBetsViewModel::findSportIdCode }
        val refreshActiveBetdays = remember(myBetsViewModel) { myBetsViewModel::refreshActiveBetDays }
        // Each lambda binds myBetsViewModel or this navigator before calling the matching helper,
        // so the screen only supplies ids, positions and flags.
        MyBetsRetailScreen(
            viewModel = myBetsViewModel,
            sportIdCodeFinder = refreshSportIds,
            bottomPadding = bottomPadding,
            eventClickFunction = eventFn,
            onOutcomeClick = { outcome ->
                navigateFromOutcome(this@SportsNavigator, outcome)
            },
            onBetRemoved = { betId, position -> onBetRemoved(myBetsViewModel, betId, position) },
            activeBetDays = refreshActiveBetdays,
            cancelBet = { betId, position, trackerState ->
                cancelBetWithTracker(myBetsViewModel, betId, position, trackerState)
            },
            reuseBetslip = {
                restoreBetSlip(this@SportsNavigator, it)
            },
            onNavigate = onNavigate,
            onBack = onBack,
            myBetsTab = myBetsTab,
            changeSelection = { betId, selected -> toggleBetSelection(myBetsViewModel, betId, selected) }
        )
    }

    @Composable
    fun WebViewScreen(navStack: NavStack, bottomPadding: Float) {
        // A missing title becomes an empty string, and plus signs turn back into spaces, so
        // "Top+Offers" shows as "Top Offers".
        val toolbarTitle = navStack.arguments?.getString("toolbarTitle").orEmpty().replace("+", " ")
        val pageUrl = navStack.arguments?.getString("pageUrl")
        val bannersFlow = homeViewModel.footerProvider().footerFlow()
        // Holds the latest footer value; each emission recomposes this screen and hands the new
        // banners to WebViewPage.
        val banners by bannersFlow.collectAsState()
        val toolbarAction = ToolbarAction.EventCategory2(toolbarTitle)
        // The toolbar is rendered even when no page follows.
        renderToolBar(toolbarAction)
        // A null or empty pageUrl leaves only the toolbar, with no page and no promotions log.
        pageUrl?.takeIf { it.isNotEmpty() }?.let { urlToClick ->
            if (toolbarTitle == stringResource(R.string.promotions)) {
                LogScreenSideEffect("SB_ANDROID_PROMOTIONS")
            }
            WebViewPage(
                urlToClick = urlToClick,
                bottomPadding = bottomPadding,
                openLink = { openClickedUrl(this@SportsNavigator, it) },
                banners = banners
            )
        }
    }

    /**
     * The setters below run on every recomposition, before the dialog reads the view model.
     */
    @Composable
    fun MyCouponsScreen(navStack: NavStack) {
        val couponId = navStack.arguments?.getString("myCouponId")
        val couponMode = navStack.arguments?.getString("myCouponAddMode")
        val mySportId = navStack.arguments?.getString("sportId")
        val myCouponsViewModel = hiltViewModel<MyCouponsViewModel>()
        // A non-numeric id such as "abc" becomes null instead of throwing.
        myCouponsViewModel.setCouponId(couponId?.toIntOrNull())
        // The "NO_SPORT" marker and a missing argument both become an empty string.
        myCouponsViewModel.setSportId(
            when (mySportId) {
                "NO_SPORT", null -> ""
                else -> mySportId
            }
        )
        // Any mode other than exactly "ADD_MODE", including null, selects EDIT.
        myCouponsViewModel.setScreenMode(if (couponMode == "ADD_MODE") ScreenMode.ADD else ScreenMode.EDIT)
        when {
            // The dialog appears only when both id and mode arguments exist; otherwise nothing is
            // drawn, although the setters above have already run.
            couponId != null && couponMode != null -> {
                LogScreenSideEffect("SB_ANDROID_MY_COUPON")
                // Dismissing the dialog pops the back stack; the reference is remembered per
                // navigator.
                val popBack = remember(navigator) { navigator::popBackStack }
                MyCouponsDialog(myCouponsViewModel, popBack)
            }
        }
    }

    @Composable
    fun Next24hCouponScreen(navStack: NavStack, bottomPadding: Float) {
        // Unlike MyCouponsScreen, a missing sportId stays null here.
        val sportId = navStack.arguments?.getString("sportId")
        val outcomesFlow = betSlipViewModel.selectedOutcomesFlow()
        val outcomes by outcomesFlow.collectAsState()
        val couponPoolFlow = betSlipViewModel.savedCouponIdsFlow()
        val couponPool by couponPoolFlow.collectAsState()
        val hotBetsFlow = tipsterHotBetsViewModel.getState()
        // The open bet ids are read from the latest hot-bets state on each recomposition.
        val hotBets by hotBetsFlow.collectAsState()
        LogScreenSideEffect("SB_ANDROID_24H_COUPON")
        val next24hCouponViewModel = hiltViewModel<Next24hCouponViewModel>()
        // The analytics-named callbacks actually call openExternalUrl and dispatchToolbarRefresh,
        // so follow those helpers rather than the parameter names. The last argument is passed by
        // position and carries banner data built for "nextCoupon".
        Next24hCoupon(
            viewModel = next24hCouponViewModel,
            activeOutcomes = outcomes,
            isOpenBet = hotBets.openBetIds(),
            sportId = sportId,
            addToBetslipClick = { addOutcomeToBetSlip(this@SportsNavigator, it) },
            onEventClick = { eventArguments, sportDetails ->
                navigateToEvent(this@SportsNavigator, eventArguments, sportDetails)
            },
            sendGoogleAnalyticsEvent = { openExternalUrl(this@SportsNavigator, it) },
            bottomPadding = bottomPadding,
            sendDeveloperAnalyticsEvent = { name, value -> dispatchToolbarRefresh(this@SportsNavigator, name, value) },
            couponIds = couponPool,
            getRegionalFlagUrl = next24hCouponViewModel::getRegionalFlagUrl,
            goToHotBets = { openHotBets(this@SportsNavigator) },
            createBannerData("nextCoupon")
        )
    }

}
