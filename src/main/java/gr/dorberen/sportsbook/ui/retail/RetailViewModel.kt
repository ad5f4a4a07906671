/*
 * Drives the retail sportsbook screen. It builds one RetailUiState whose fields are flows taken
 * from the account, store, authentication and toolbar sources, and it puts its own onEvent
 * function into that state so the UI sends every ScreenAction back here. onEvent passes each
 * action to the matching provider or use case. Some actions only write a value, some start a
 * coroutine in viewModelScope, and TypeChanged starts or stops the maintenance collector.
 * ScreenNavigation goes through navigateMenuItem, which either builds an in-app route for the
 * NavController or opens a URL.
 */
package gr.dorberen.sportsbook.ui.retail

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.squareup.moshi.Moshi
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AnalyticsTracker
import unnamed.AppSettings
import unnamed.Barcode
import unnamed.CookieStore2
import unnamed.DataSync
import unnamed.HomeRoutes
import unnamed.LanguageSettings
import unnamed.LiveServHandler
import unnamed.MenuItemModel
import unnamed.NavigationTarget
import unnamed.NavigationUtils
import unnamed.OpenBetAuthenticationBroadcast
import unnamed.OpenBetIdViewModel
import unnamed.Origin
import unnamed.PamWidgetRoutes
import unnamed.R
import unnamed.RetailCookiesMapper
import unnamed.RetailUiState
import unnamed.RewardsBase
import unnamed.Route
import unnamed.SaveCookiesUseCase
import unnamed.ScreenAction
import unnamed.StoreDataRepository
import unnamed.StoreLoyaltyVouchersUseCase
import unnamed.ToolbarScreenModelHolder
import unnamed.ToolbarUiMapper
import unnamed.UserAccountProvider
import unnamed.Variant
import unnamed.fromValue
import unnamed.navigateTo
import unnamed.openUrl

/**
 * getStoreDataUseCase and loginFlowAssistedFactory are plain constructor parameters, used only
 * while the initial state is built. getStoreDataUseCase and refreshStoreDataUseCase share a type,
 * but the first is only read (observeStoreData) and the second is only written (saveStoreData).
 */
class RetailViewModel constructor(
    private val liveServHandler: LiveServHandler,
    private val languageUseCase: LanguageSettings,
    private val userAccountProvider: UserAccountProvider,
    private val toolbarBroadcast: ToolbarScreenModelHolder,
    private val toolbarUiMapper: ToolbarUiMapper,
    private val setCookiesToWebViewUseCase: SaveCookiesUseCase,
    private val refreshStoreDataUseCase: StoreDataRepository,
    private val retailCookiesMapper: RetailCookiesMapper,
    private val cookiesManager: CookieStore2,
    private val openBetAuthenticationBroadcast: OpenBetAuthenticationBroadcast,
    private val storeLoyaltyVouchersUseCase: StoreLoyaltyVouchersUseCase,
    private val loggingUseCase: AnalyticsTracker,
    private val resourceRepository: AppSettings,
    getStoreDataUseCase: StoreDataRepository,
    loginFlowAssistedFactory: OpenBetIdViewModel.OpenBetIdViewModelFactory,
    private val loginNetworkConfiguration: PamWidgetRoutes,
    // The scanned bet slip waits with the bet slip (the sportsbook's second part), out of the build:
    // private val getScannedBetUseCase: ObserveUsersUseCase,
    // private val scannedBetSlipUiMapper: ScannedBetSlipUiMapper,
    // private val addScannedBetSlipUseCase: BetSlipLookup,
    // private val updateScannedBetUseCase: BetslipSubmitter,
    private val maintenanceUseCase: DataSync
) : RewardsBase() {

    /**
     * Holds at most one running maintenance collector; it is null while maintenance is not being
     * observed.
     */
    private var maintenanceJob: Job? = null
    /**
     * Built once and never replaced: the code only reads uiState.value, so every change reaches
     * the UI through the flows inside RetailUiState. A null store-data emission maps to false, so
     * live streaming stays hidden until store data exists.
     */
    private val mutableUiState = MutableStateFlow(
        RetailUiState(
            userAccount = userAccountProvider.userAccountFlow,
            numberOfBets = userAccountProvider.betCountFlow,
            allowLiveStreamUi = getStoreDataUseCase.observeStoreData().map { it?.isOpen ?: false },
            successfulAuthenticatedUI = openBetAuthenticationBroadcast.loading,
            toolbarUiItem = toolbarBroadcast.toolbarScreenModelFlow
                .map { toolbarUiMapper.map(it) },
            loginFlowAssistedFactory = loginFlowAssistedFactory,
            loginNetworkConfig = loginNetworkConfiguration,
            onEvent = ::onEvent
        )
    )

    val uiState = mutableUiState.asStateFlow()

    init {
        setupScannedBetslip()
    }

    /**
     * The safe call makes a second cancel, or a cancel with nothing running, a no-op. The last
     * value written to the maintenance flow is left as it is.
     */
    private fun cancelMaintenance() {
        maintenanceJob?.cancel()
        maintenanceJob = null
    }

    /**
     * Any earlier collector is cancelled first, so repeated SecondVariant events never stack two
     * collectors writing the same flow.
     */
    private fun setupMaintenance() {
        maintenanceJob?.cancel()
        maintenanceJob = viewModelScope.launch {
            // collectLatest copies each maintenance flag into the state's own maintenance flow,
            // which the UI observes.
            maintenanceUseCase.observeMaintenance().collectLatest { isUnderMaintenance ->
                uiState.value.maintenance.update { isUnderMaintenance }
            }
        }
    }

    /**
     * FirstVariant stops watching maintenance and SecondVariant (re)starts it; the when covers
     * both variants, so it needs no else.
     */
    private fun handleVariant(type: Variant) {
        when (type) {
            Variant.FirstVariant -> cancelMaintenance()
            Variant.SecondVariant -> setupMaintenance()
        }
    }

    private fun addScannedSlip(barcode: Barcode?) {
        if (barcode != null && uiState.value.successfulAuthenticatedUI.value) {
            // viewModelScope.launch {
            //     // Lookup and submit run in order in one coroutine. If the lookup throws, submit is
            //     // never reached.
            //     val betSlipSubmission = addScannedBetSlipUseCase.lookupBarcode(barcode.code)
            //     updateScannedBetUseCase.submit(betSlipSubmission)
            // }
        }
    }

    /**
     * Maps navigation targets onto the live service: Back opens the connection, Forward starts
     * pinging and Reset stops pinging.
     */
    private fun handleNavigationTarget(type: NavigationTarget) {
        when (type) {
            NavigationTarget.BackNavigationTarget -> liveServHandler.connect()
            NavigationTarget.ForwardNavigationTarget -> {
                liveServHandler.startPing()
            }
            NavigationTarget.ResetNavigationTarget -> {
                liveServHandler.stopPing()
            }
        }
    }

    private fun setupScannedBetslip() {
        // viewModelScope.launch {
        //     // Null emissions leave the current dialog as it is. Only the Close event clears it.
        //     getScannedBetUseCase.observe().collect { localScannedBetSlip ->
        //         if (localScannedBetSlip != null) {
        //             val scannedBetSlipUi = scannedBetSlipUiMapper.map(localScannedBetSlip)
        //             uiState.value.betSlipScannedDialog.update { scannedBetSlipUi }
        //         }
        //     }
        // }
    }

    private fun trackSearchClick(playerId: String) {
        loggingUseCase.trackEvent("SEARCH_CLICK", null)
    }

    /**
     * This is the single entry point for UI actions; RetailUiState carries it as onEvent. Suspend
     * work is launched in viewModelScope and not awaited, so it is cancelled when the ViewModel is
     * cleared.
     */
    private fun onEvent(action: ScreenAction) {
        when (action) {
            ScreenAction.Back -> {
                openBetAuthenticationBroadcast.hide()
                // Logout is written as a copy of the current account value with only isLoggedIn
                // changed, so all other account fields are kept.
                userAccountProvider.setUserAccount(userAccountProvider.userAccountFlow.value.copy(isLoggedIn = false))
            }
            is ScreenAction.BarcodeScanned -> addScannedSlip(action.barcode)
            is ScreenAction.CookiesAccepted -> {
                // Accepted cookies are converted by the mapper and stored in cookiesManager.
                // Rejected cookies instead go to setCookiesToWebViewUseCase, keyed by the login
                // base URL.
                cookiesManager.updateCookies(retailCookiesMapper.map(action.cookies))
            }
            is ScreenAction.CookiesRejected -> setCookiesToWebViewUseCase.saveCookies(loginNetworkConfiguration.baseUrl, action.cookies)
            is ScreenAction.DeviceUuid -> {
                // A null uuid is stored as an empty string, so the provider never receives null;
                // player ids below are handled the same way.
                userAccountProvider.setRetailUuid(action.uuid ?: "")
            }
            is ScreenAction.LanguageChanged -> {
                // LanguageChanged passes the code to resourceRepository, while LanguageSelected
                // sets languageUseCase.language; the two actions write different targets.
                resourceRepository.setLanguage(action.languageCode)
            }
            is ScreenAction.LanguageSelected -> {
                languageUseCase.language = action.language
            }
            is ScreenAction.PlayerOpened -> {
                userAccountProvider.setRetailPamId(action.playerId ?: "")
            }
            is ScreenAction.PlayerSelected -> {
                trackSearchClick(action.playerId ?: "")
            }
            is ScreenAction.LoyaltyStatus -> {
                userAccountProvider.setLoyalty(action.isUserLoyalty)
            }
            is ScreenAction.LoyaltyVouchers -> {
                // Stores the vouchers in a coroutine so a suspending store does not block event
                // handling.
                viewModelScope.launch {
                    storeLoyaltyVouchersUseCase.storeLoyaltyVouchers(action.loyaltyVouchers)
                }
            }
            is ScreenAction.StoreOpened -> {
                viewModelScope.launch {
                    // Saves the store data through the write-side repository in its own coroutine,
                    // in the same way as the vouchers above.
                    refreshStoreDataUseCase.saveStoreData(action.storeData)
                }
            }
            is ScreenAction.ScreenNavigation -> navigateMenuItem(action.navController,action.model,action.onScanTicketClick,action.goToTipsters,action.goToMissions)
            is ScreenAction.ScreenViewed -> {
                loggingUseCase.trackScreen(action.screenName)
            }
            is ScreenAction.TypeChanged -> {
                handleVariant(action.type)
            }
            is ScreenAction.TypeSelected -> {
                handleNavigationTarget(action.type)
            }
            is ScreenAction.ToolbarScreen -> {
                toolbarBroadcast.setToolbarScreenModel(action.toolbarScreen)
            }
            ScreenAction.Close -> {
                // Close is the only event that clears the scanned-betslip dialog (out of the build).
                // uiState.value.betSlipScannedDialog.update { null }
            }
        }
    }

    /**
     * INTERNAL items are resolved to a Route from their path. EXTERNAL items always open a URL,
     * and any other Origin does nothing.
     */
    private fun navigateMenuItem(navController: NavController, menuItemModel: MenuItemModel,onScanTicketClick:()->Unit,goToTipsters:()->Unit,goToMissions:()->Unit) {
        when (menuItemModel.type) {
            Origin.INTERNAL -> {
                // This is the route of the screen now shown. Calendar, outrights and the 24h
                // coupon compare against it so they do not navigate to the screen already open.
                val rout = navController.currentBackStackEntry?.destination?.route
                // A null path makes the subject null, which falls to the else branch; that branch
                // then navigates with an empty string.
                when (menuItemModel.path?.let { fromValue(it) }) {
                    Route.HOME -> {
                        val args: List<Any>? = emptyList()
                        // args is an empty list, so the loop adds nothing and the final route is
                        // exactly "HOME/home".
                        var route = "HOME/home"
                        if (args != null) {
                            val moshi = Moshi.Builder().build()
                            var encodedArgs = ""
                            for (arg in args) {
                                val adapter = moshi.adapter(Any::class.java)
                                // Strings are encoded as they are and other values are turned into
                                // JSON first. URLEncoder uses form encoding, so "a b" becomes
                                // "a+b" and a "/" becomes "%2F".
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) encodedArgs += "/$encoded"
                            }
                            route += encodedArgs
                        }
                        try {
                            // popUpTo the start destination with inclusive removes the whole back
                            // stack, start included. launchSingleTop stops a duplicate copy on
                            // top, and restoreState brings back any saved state of that
                            // destination.
                            navController.navigate(route) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                            Timber.tag("navigationExtensions").i("navigating to: $route")
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                        }
                    }
                    Route.LIVE -> {
                        // Same building as HOME: with no args the route is "LIVE/live", and it
                        // uses the same back-stack options.
                        val args: List<Any>? = emptyList()
                        var route = "LIVE/live"
                        if (args != null) {
                            val moshi = Moshi.Builder().build()
                            var encodedArgs = ""
                            for (arg in args) {
                                val adapter = moshi.adapter(Any::class.java)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) encodedArgs += "/$encoded"
                            }
                            route += encodedArgs
                        }
                        try {
                            navController.navigate(route) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                            Timber.tag("navigationExtensions").i("navigating to: $route")
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                        }
                    }
                    // Navigates only when the current route is not "ALL/calendar"; outrights below
                    // follows the same pattern with "ALL/outrightSports".
                    Route.CALENDAR -> if (rout != "ALL/calendar")
                        navController.navigateTo(
                            "/calendar"
                        )
                    Route.OUTRIGHTS -> if (rout != "ALL/outrightSports")
                        navController.navigateTo(
                            "/outrightSports"
                        )
                    Route.VIRTUALS -> {
                        // The loop is typed to String but still empty, so the route stays
                        // "VIRTUALS/main".
                        val args: List<String>? = emptyList()
                        var route = "VIRTUALS/main"
                        if (args != null) {
                            val moshi = Moshi.Builder().build()
                            var encodedArgs = ""
                            for (arg in args) {
                                val adapter = moshi.adapter(String::class.java)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) encodedArgs += "/$encoded"
                            }
                            route += encodedArgs
                        }
                        try {
                            navController.navigate(route) {
                                popUpTo(navController.graph.findStartDestination().id) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                                restoreState = true
                            }
                            Timber.tag("navigationExtensions").i("navigating to: $route")
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                        }
                    }
                    // Both forms of the 24h coupon route count as already there, so either one
                    // blocks a repeat navigation.
                    Route.NEXT_24H_COUPON -> if (rout != HomeRoutes.next24hCouponRoute && rout != "ALL/next24hCoupon")
                        navController.navigateTo(
                            "/next24hCoupon"
                        )
                    // Scanning and tipsters are left to the caller's callbacks; this ViewModel
                    // does no navigation for them.
                    Route.SCAN -> {
                        onScanTicketClick()
                    }
                    Route.TIPSTERS -> {
                        goToTipsters()
                    }
                    // KETHEA opens a fixed URL from string resources rather than using the item
                    // path.
                    Route.KETHEA -> openUrl(
                        navController,
                        navController.context.getString(R.string.ketheaUrl)
                    )
                    Route.PROMOTIONS -> {
                        // Each resource string becomes one encoded path segment. For example,
                        // "promo" and "list" join to "/promo/list", while a "/" inside a single
                        // string would be encoded as "%2F".
                        val routes = listOf(
                            navController.context.getString(R.string.promotionsPathFirst),
                            navController.context.getString(R.string.promotionsPathSecond)
                        )
                        val params: List<Pair<String, String>> = emptyList()

                        val moshi = Moshi.Builder().build()

                        // Encode path segments
                        val encodedPath = routes.joinToString(separator = "") { segment ->
                            val adapter = moshi.adapter(String::class.java)
                            val json = if (segment is String) segment else adapter.toJson(segment)
                            val encoded = URLEncoder.encode(json, StandardCharsets.UTF_8.toString())
                            if (encoded.isNotEmpty()) "/$encoded" else ""
                        }

                        // Encode query parameters
                        val encodedString = if (params.isNotEmpty()) {
                            // params is empty, so encodedString is null and adds nothing to the
                            // route.
                            params.joinToString(separator = "&", prefix = "?") { (key, value) ->
                                "$key=$value"
                            }
                        } else {
                            null
                        }

                        // The webview route hangs under the current destination's parent graph.
                        // When there is no parent route, nothing is navigated and nothing is
                        // logged.
                        val webViewRoute = navController.currentBackStackEntry?.destination?.parent?.route

                        if(webViewRoute!=null){
                            try {
                                // With parent "ALL" and the segments above, the route is
                                // "ALL/webview/promo/list".
                                val route = "$webViewRoute/webview$encodedPath${encodedString ?: ""}"
                                navController.navigate(route)
                                {
                                    // Unlike HOME, LIVE and VIRTUALS, the back stack is not
                                    // popped, so Back returns to the screen that opened
                                    // promotions.
                                    launchSingleTop = true
                                }

                                Timber.tag("navigationExtensions").i("navigating to: $route")
                            }catch (e:Exception){
                                Timber.tag("navigationExtensions").e(e.toString())
                            }

                        }
                    }
                    else -> {
                        // Every other route is handed to NavigationUtils with the raw path.
                        NavigationUtils.navigate(
                            menuItemModel.path ?: "",
                            navController
                        )
                    }
                }
            }
            Origin.EXTERNAL -> {
                // An external item whose path matches KETHEA's opens the resource URL; any other
                // external path is opened as is.
                if (menuItemModel.path == Route.KETHEA.path)
                    openUrl(
                        navController,
                        navController.context.getString(R.string.ketheaUrl)
                    )
                else
                    openUrl(
                        navController,
                        menuItemModel.path
                    )
            }
            else -> {}
        }
    }
}
