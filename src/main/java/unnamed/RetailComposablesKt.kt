/*
 * Builds the retail betting screen in Jetpack Compose. RetailScreen gets its view models, waits
 * for a request code, then composes four things in order: setup effects, a login web view, two
 * alert dialogs, and either the wallet login or the main scaffold. RetailSetup turns changes in
 * its inputs, and lifecycle events, into ScreenAction events on the retail state. RetailContent
 * lays out a Scaffold whose top bar, bottom bar and body are drawn by helper content objects.
 * Those objects share one navigation controller, one bet slip view model and one remembered
 * toolbar theme holder.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.map
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import gr.dorberen.login.presentation.WalletLoginViewModel
// import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.HotBetsEvent
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.sportsbook.ui.retail.RetailViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel

/**
 * Shows a dialog only while the state holds a non-null value, and emits nothing for null, so
 * setting the state to null is what closes it. The message and dismiss texts are string resource
 * IDs resolved here. The confirm text stays null when no resource ID is given, and SBAlertDialog
 * gets that null.
 */
@Composable
private fun RetailAlertDialog(
    state: State<AlertDialogUi?>,
    onDismiss: () -> Unit
) {
    // Reading state.value during composition subscribes this function, so it recomposes whenever
    // the dialog state changes.
    val alertUi = state.value
    if (alertUi != null) {
        val message = stringResource(alertUi.message)
        val dismissText = stringResource(alertUi.dismissButtonText)
        val confirmText = alertUi.confirmButtonText?.let { stringResource(it) }
        SBAlertDialog(
            message,
            dismissText,
            confirmText,
            alertUi.onConfirmButtonClicked,
            onDismiss,
            alertUi.dismissOnTapOutside
        )
    }
}

/**
 * Adapts a plain URL callback into a VerificationCallback subclass whose openUrl forwards each URL
 * to openAuthUrl. The other arguments reach LoginSecretWebView unchanged.
 */
@Composable
private fun SetupBetShopAuthentication(
    userCode: String,
    betShopConfigUrl: PamWidgetRoutes,
    isActive: Boolean,
    openAuthUrl: (String) -> Unit,
    api: () -> Unit
) {
    LoginSecretWebView(
        betShopConfigUrl,
        userCode,
        isActive,
        object : VerificationCallback() {
            override fun openUrl(url: String) {
                openAuthUrl.invoke(url)
            }
        },
        api
    )
}

/**
 * Collects the retail state's flows into Compose State objects and passes the State objects, not
 * their values, to the bar and body renderers, so each renderer reads the current value itself.
 */
@Composable
private fun RetailContent(
    userAccount: RetailUiState,
    deeplink: Deeplink,
    navController: NavHostController,
    // RetailBetSlipViewModel (a BetSlipViewModel) waits in excluded/sportsbook.txt: the members called here are its base's.
    betSlipViewModel: BetSlipViewModel,
    tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    retailHomeViewModel: RetailHomeViewModel,
    liveViewModel: LiveViewModel,
    balance: Double,
    storeData: StoreData,
    onHomeClicked: () -> Unit,
    onDepositClicked: () -> Unit,
    onStoreInfoClicked: () -> Unit,
    onBetPlaced: (String) -> Unit,
    onPlayerSelected: () -> Unit,
    refreshBalance: () -> Unit,
    onToolbarItemClick: (CategoryTab) -> Unit,
    onScanTicketClick: () -> Unit,
    opapStoreDeeplink: (LeaderboardTab?) -> Unit,
    subscribeHotBets: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    val accountState = userAccount.userAccount.collectAsState()
    val appBarStyle = userAccount.toolbarUiItem.collectAsState(AppBarStyle.NavOnly)
    val numberOfBets = userAccount.numberOfBets.collectAsState()
    val isLiveStream = userAccount.allowLiveStreamUi.collectAsState(false)
    val theme = getToolbarTheme()
    val homeUiState = retailHomeViewModel.state.collectAsState()
    // Seeded once from the toolbar theme: remember keeps this first value across recompositions.
    // The same mutable holder goes to both the top bar and the body, so a value written by one is
    // read by the other.
    val uiModel = remember { mutableStateOf(theme) }
    // The sportsbook's own theme (SBTheme(brandFlavor = BrandFlavor.OpapStore) { ... }) waits for its colour
    // schemes (SBTheme.kt); the content takes the app's colours meanwhile.
    Scaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
        scaffoldState = scaffoldState,
        topBar = {
            BetSlipSectionContent(
                uiModel,
                balance,
                storeData,
                onHomeClicked,
                navController,
                onDepositClicked,
                onPlayerSelected,
                betSlipViewModel,
                onStoreInfoClicked,
                appBarStyle
            ).RenderContent()
        },
        bottomBar = {
            BetSlipFooterContent(
                navController,
                betSlipViewModel,
                onDepositClicked,
                onStoreInfoClicked,
                onBetPlaced,
                refreshBalance,
                opapStoreDeeplink,
                accountState,
                numberOfBets,
                homeUiState
            ).RenderFooter()
        }
    ) { paddingValues ->
        RetailHomeContent(
            retailHomeViewModel,
            userAccount,
            deeplink,
            navController,
            tipsterHotBetsViewModel,
            betSlipViewModel,
            liveViewModel,
            isLiveStream,
            onToolbarItemClick,
            refreshBalance,
            onScanTicketClick,
            opapStoreDeeplink,
            subscribeHotBets,
            uiModel
        ).RenderLayout(paddingValues)
    }
}

/**
 * Entry point for the retail screen. Each hiltViewModel call returns the instance held by the
 * current ViewModelStoreOwner, so recomposition keeps the same view models. walletLoginVisible
 * decides whether the wallet login or the normal content is shown.
 */
@Composable
fun RetailScreen(
    reqCode: String?,
    userBalance: Double,
    lang: String?,
    theme: String?,
    allowLive: Boolean?,
    storeData: StoreData,
    code: Barcode?,
    deeplink: Deeplink,
    cookies: List<RetailCookie> = emptyList(),
    loyaltyVouchers: List<String> = emptyList(),
    onHomeClicked: () -> Unit,
    onDepositClicked: () -> Unit,
    onStoreInfoClicked: () -> Unit,
    onBetPlaced: (String) -> Unit,
    refreshBalance: () -> Unit,
    onFetchLoyaltyVouchers: () -> Unit,
    onScanTicketClick: () -> Unit,
    opapStoreDeeplink: (LeaderboardTab?) -> Unit,
    tipsterOutcomes: List<List<List<String>>>,
    fetchHotBets: suspend () -> List<HotBet>
) {
    // Remembered, so the navigation back stack survives recomposition.
    val navHostController = rememberNavController()
    val retailViewModel: RetailViewModel = hiltViewModel()
    val liveViewModel: LiveViewModel = hiltViewModel()
    val retailHomeViewModel: RetailHomeViewModel = hiltViewModel()
    // RetailBetSlipViewModel waits in excluded/sportsbook.txt; its base, the built slip, stands in its place:
    // val retailBetSlipViewModel: RetailBetSlipViewModel = hiltViewModel()
    val retailBetSlipViewModel: BetSlipViewModel = hiltViewModel()
    val walletLoginViewModel: WalletLoginViewModel = hiltViewModel()
    val tipsterHotBetsViewModel: TipsterHotBetsViewModel = hiltViewModel()
    // The by delegate makes this function recompose each time uiState or the home state emits a
    // new value.
    val retailState by retailViewModel.uiState.collectAsState()
    val homeUiState by retailHomeViewModel.state.collectAsState()
    // The factory only takes effect when the view model is first created for this owner. A later
    // change to the assisted factory does not rebuild it.
    val openBetIdViewModel: OpenBetIdViewModel = viewModel(
        factory = OpenBetIdViewModel.provideFactory(retailState.loginFlowAssistedFactory, walletLoginViewModel)
    )
    // The wallet's login shows when the sportsbook's own login failed.
    val loginState by openBetIdViewModel.state.collectAsState()
    // Every other login state, including the initial one, shows the normal content.
    val walletLoginVisible = loginState == LoginState.LOGIN_ERROR
    // Nothing is set up until the code is known.
    if (reqCode == null) {
        // The view models and state collection above are still created because they come before
        // this return, but nothing else is composed, including the dialogs.
        return
    }
    // reqCode fills the language parameter, so each new request code reruns the language effect,
    // which ends in the last callback below.
    RetailSetup(
        retailState,
        storeData,
        lang,
        theme,
        reqCode,
        cookies,
        loyaltyVouchers,
        code,
        {
            // Runs only when RetailSetup sees a true authentication value.
            onFetchLoyaltyVouchers()
            // The slip's onUserAuthenticated is declared nowhere, in no version of the slip:
            // retailBetSlipViewModel.onUserAuthenticated()
        },
        {
            // The installed handler clears the slip and logs out, passing true. The handler is
            // installed again every time the authentication value changes.
            retailBetSlipViewModel.setSessionExpiredHandler {
                retailBetSlipViewModel.resetBetSlipState()
                openBetIdViewModel.logout(true)
            }
        },
        { openBetIdViewModel.startLiveServices() },
        { openBetIdViewModel.stopLiveServices() },
        { openBetIdViewModel.handleLoginError() },
        tipsterOutcomes,
        { retailBetSlipViewModel.addTipsterBetslips(tipsterOutcomes) },
        allowLive ?: false,
        {
            // The home's load (HomeViewModel.onHomeEvent reads it as Initial), again in each new language.
            homeUiState.onEvent(HomeEvent.Initial)
            // Follows the Initial event, so the slip is cleared after the home reload is
            // requested.
            retailBetSlipViewModel.resetBetSlip()
        }
    )
    // Recomputed only when the cookies list changes by equality, and passed to the web view as its
    // active flag.
    val hasCookies = remember(cookies) { cookies.isNotEmpty() }
    // For a redirect URL, only its code query parameter is forwarded. getQueryParameter returns
    // null when the parameter is absent, so null can reach handleRedirectUrlCode. The last
    // callback reports the current cookies as rejected.
    SetupBetShopAuthentication(
        reqCode,
        retailState.loginNetworkConfig,
        hasCookies,
        { url ->
            openBetIdViewModel.handleRedirectUrlCode(Uri.parse(url).getQueryParameter("code"), false, false)
        },
        { retailState.onEvent(ScreenAction.CookiesRejected(cookies)) }
    )
    // Dismissing the bet slip dialog clears it, which sets the state back to null and so hides it.
    val errorState = retailBetSlipViewModel.getDialogState().collectAsState()
    RetailAlertDialog(errorState) { retailBetSlipViewModel.clearDialog() }
    // Keyed on retailState so the mapped flow is not rebuilt on every recomposition.
    // collectAsState restarts only when a new flow instance arrives. true maps to a dialog with
    // the maintenance message and a close button, and false maps to null, which hides it.
    val maintenanceState = remember(retailState) {
        retailState.maintenance.map { underMaintenance ->
            if (underMaintenance) AlertDialogUi(R.string.sportsbook_maintenance, R.string.close) else null
        }
    }.collectAsState(null)
    // Dismissing the maintenance dialog sends Close rather than clearing any state here, so the
    // dialog stays until maintenance emits false.
    RetailAlertDialog(maintenanceState) { retailState.onEvent(ScreenAction.Close) }
    // Both dialogs are composed before this branch, so they appear over either screen.
    when (walletLoginVisible) {
        true -> WalletLoginRoute(retailState.onEvent) {
            retailState.onEvent(ScreenAction.Back)
            openBetIdViewModel.handleLoginError()
            onHomeClicked()
        }

        // Player selection sends the raw lang, which may be null. Toolbar clicks are wrapped into
        // ToolbarScreen actions.
        false -> RetailContent(
            retailState,
            deeplink,
            navHostController,
            retailBetSlipViewModel,
            tipsterHotBetsViewModel,
            retailHomeViewModel,
            liveViewModel,
            userBalance,
            storeData,
            {
                retailState.onEvent(ScreenAction.Back)
                openBetIdViewModel.handleLoginError()
                onHomeClicked()
            },
            onDepositClicked,
            onStoreInfoClicked,
            onBetPlaced,
            { retailState.onEvent(ScreenAction.PlayerSelected(lang)) },
            refreshBalance,
            { toolbarItem -> retailState.onEvent(ScreenAction.ToolbarScreen(toolbarItem)) },
            onScanTicketClick,
            opapStoreDeeplink,
            { tipsterHotBetsViewModel.handleEvent(HotBetsEvent.FetchData(fetchHotBets)) }
        )
    }
}

/**
 * Each LaunchedEffect runs once on first composition and again when any of its keys changes by
 * equality. Every action below is therefore sent at least once when the screen is first composed.
 */
@Composable
fun RetailSetup(
    uiState: RetailUiState,
    storeData: StoreData,
    lang: String?,
    theme: String?,
    language: String,
    cookies: List<RetailCookie>,
    loyaltyVouchers: List<String>,
    code: Barcode?,
    onSuccessfullAuthentication: () -> Unit,
    onSessionExpired: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onDestroy: () -> Unit,
    tipsterOutcomes: List<List<List<String>>>,
    handleTipsterOutComes: () -> Unit,
    allowLive: Boolean,
    onLanguageChanged: () -> Unit
) {
    val isAuthenticated = uiState.successfulAuthenticatedUI.collectAsState()
    // Also runs on first composition with false. onSuccessfullAuthentication fires only when the
    // value is true, but onSessionExpired runs every time, so the handler is installed even before
    // authentication.
    LaunchedEffect(isAuthenticated.value) {
        if (isAuthenticated.value) {
            onSuccessfullAuthentication()
        }
        onSessionExpired()
    }
    // Because authentication is also a key, the barcode is sent again when it flips even if the
    // code is unchanged. A null code is sent as is.
    LaunchedEffect(isAuthenticated.value, code) {
        uiState.onEvent(ScreenAction.BarcodeScanned(code))
    }
    // Reruns when the outcomes list changes or authentication flips, and acts only while
    // authenticated.
    LaunchedEffect(isAuthenticated.value, tipsterOutcomes) {
        if (isAuthenticated.value) {
            handleTipsterOutComes()
        }
    }
    LaunchedEffect(cookies) {
        uiState.onEvent(ScreenAction.CookiesAccepted(cookies))
    }
    LaunchedEffect(storeData) {
        uiState.onEvent(ScreenAction.StoreOpened(storeData))
    }
    // Inside one coroutine the two actions are sent in order before the callback, so the view
    // model sees the new language before the home reload.
    LaunchedEffect(language) {
        uiState.onEvent(ScreenAction.LanguageChanged(language))
        uiState.onEvent(ScreenAction.LanguageSelected(language))
        onLanguageChanged()
    }
    LaunchedEffect(loyaltyVouchers) {
        uiState.onEvent(ScreenAction.LoyaltyVouchers(loyaltyVouchers))
    }
    // The view model handles no lang, theme or live-allowed action (ScreenAction has none):
    // LaunchedEffect(lang) {
    //     uiState.onEvent(ScreenAction.LangUpdated(lang))
    // }
    // LaunchedEffect(theme) {
    //     uiState.onEvent(ScreenAction.ThemeUpdated(theme))
    // }
    // LaunchedEffect(allowLive) {
    //     uiState.onEvent(ScreenAction.AllowLiveUpdated(allowLive))
    // }
    // ON_START and ON_STOP are ignored. ON_DESTROY only calls the callback and sends no lifecycle
    // action.
    OnLifecycleEvent { _, event ->
        when (event) {
            // On creation the navigation target is set to the back target.
            Lifecycle.Event.ON_CREATE -> {
                uiState.onEvent(ScreenAction.TypeSelected(NavigationTarget.BackNavigationTarget))
            }

            // The state actions (live connection's ping, maintenance watch) are sent before the
            // resume callback.
            Lifecycle.Event.ON_RESUME -> {
                // Resume and pause mirror each other: resume sets the forward target and the
                // second variant, and pause sets the reset target and the first variant. In both
                // cases the actions go out before the caller's callback.
                uiState.onEvent(ScreenAction.TypeSelected(NavigationTarget.ForwardNavigationTarget))
                uiState.onEvent(ScreenAction.TypeChanged(Variant.SecondVariant))
                onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                uiState.onEvent(ScreenAction.TypeSelected(NavigationTarget.ResetNavigationTarget))
                uiState.onEvent(ScreenAction.TypeChanged(Variant.FirstVariant))
                onPause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Maps to the login error handler passed in from RetailScreen.
                onDestroy()
            }

            else -> Unit
        }
    }
}
