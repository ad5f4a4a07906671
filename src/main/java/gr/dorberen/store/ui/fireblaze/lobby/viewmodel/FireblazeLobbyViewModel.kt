/*
 * Backs a game lobby screen through one FireblazeLobbyUiState whose inner lists and holders are
 * changed in place, so the StateFlow's value object is never replaced. On creation it logs a lobby
 * event and starts separate coroutines. Two of them mirror the latest bets and the high winners
 * into that state. The third saves open bets, loads vouchers for loyalty users and then checks for
 * missing bets. The UI drives a five-second banner carousel with startCarousel and stopCarousel
 * and clears the missing-bets signal with clearDialog.
 */
package gr.dorberen.store.ui.fireblaze.lobby.viewmodel

import gr.dorberen.store.domain.game.OpapGame
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BetsUiMapper
import unnamed.DefaultRouteScreen
import unnamed.FireblazeLobbyUiState
import unnamed.FireblazeNavItem
import unnamed.GameCategory2
import unnamed.GetAndSaveOpenBetsUseCase
import unnamed.GetCommonsVouchersByGameUseCase
import unnamed.GetHighWinnersUseCase
import unnamed.GetLatestBetsUseCase
import unnamed.GetLoyaltyVouchersUseCase
import unnamed.GetMissingBetsCountUseCase
import unnamed.LogScreenClassUseCase
import unnamed.MoreInfoClicked
import unnamed.NavigationItem
import unnamed.NavigationItemBase
import unnamed.PlayerInfoBroadcast
import unnamed.PowerSpinFireEvent
import unnamed.PowerSpinFireNavDraw
import unnamed.PowerSpinFireNavItem
import unnamed.PowerSpinOnFireEvent
import unnamed.PowerSpinOnFireMyBetsNavItem
import unnamed.PowerSpinOnFireNavItem
import unnamed.PowerSpinOnFireType
import unnamed.PowerspinFireLobby
import unnamed.SportRoute
import unnamed.WinnerListMapper
import unnamed.formatMillis

class FireblazeLobbyViewModel(
    private val fireblazeBetsUiMapper: BetsUiMapper,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val getHighWinnersUseCase: GetHighWinnersUseCase,
    private val fireblazeWinnersUiMapper: WinnerListMapper,
    private val getLatestBetsUseCase: GetLatestBetsUseCase,
    private val getAndSaveOpenBetsUseCase: GetAndSaveOpenBetsUseCase,
    private val getMissingBetsCountUseCase: GetMissingBetsCountUseCase,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val getLoyaltyVouchersUseCase: GetLoyaltyVouchersUseCase,
    private val getCommonsVouchersByGameUseCase: GetCommonsVouchersByGameUseCase
) : BaseViewModel() {

    /**
     * The page-change callback receives a Long in milliseconds and hands it to updateDate, which
     * rewrites latestBetDate.
     */
    private val uiState = MutableStateFlow(FireblazeLobbyUiState(onPageChange = {
        updateDate(it)
    }))

    val uiStateFlow: StateFlow<FireblazeLobbyUiState> = uiState.asStateFlow()

    /**
     * Only the carousel TimerTask reads and writes this, on the timer's own thread.
     */
    private var carouselIndex = 0

    init {
        logEvent(PowerspinFireLobby())

        launch { initLatestBets() }

        launch { getWinners() }

        // These steps run in sequence: open bets are saved first, then vouchers, then the
        // missing-bets check. A null from isLoyaltyUser counts as not loyal.
        launchWithProgress {
            getAndSaveOpenBetsUseCase(OpapGame.FIREBLAZE)

            if (playerInfoBroadcast.isLoyaltyUser() == true) {
                getLoyaltyVouchersUseCase.getLoyaltyVouchers(OpapGame.FIREBLAZE)
                getCommonsVouchersByGameUseCase(GameCategory2.NUMBERGAMES, arrayOf("ACTIVE"))
            }

            handleMissingBets()
        }
    }

    private suspend fun getWinners() {
        // With collectLatest, a newer winners emission cancels unfinished mapping of the previous
        // one.
        getHighWinnersUseCase.getHighWinners(OpapGame.FIREBLAZE).collectLatest {
            val winners = fireblazeWinnersUiMapper.mapWinners(
                winners = it,
                sourceDateFormat = "yyyy-MM-dd HH:mm:ss",
                desiredDateFormat = "dd-MM-yyyy HH:mm"
            )
            // Clearing and refilling the same list keeps the state object unchanged, so the flow
            // itself does not emit for this update.
            uiState.value.banners.clear()
            uiState.value.banners.addAll(winners)
        }
    }

    private suspend fun handleMissingBets() {
        val missingBetsCount = getMissingBetsCountUseCase.getMissingBetsCount()
        // Only a positive count raises the navigation signal; clearDialog sets it back to null.
        if (missingBetsCount > 0L) {
            uiState.value.navigateToMissingBetsScreen.value = Unit
        }
    }

    private suspend fun initLatestBets() {
        getLatestBetsUseCase.getLatestBets(OpapGame.FIREBLAZE).collectLatest { bets ->
            val latestBets = fireblazeBetsUiMapper.mapBets(bets)
            uiState.value.latestBets.clear()
            uiState.value.latestBets.addAll(latestBets)
        }
    }

    /**
     * Each event is logged in its own coroutine, so callers do not wait for it.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch { logEventUseCase.logCase(event) }
    }

    private fun updateDate(date: Long){
        uiState.value.latestBetDate.value = date.formatMillis("dd MMMM, HH:mm")
    }

    private var carouselTimer: Timer? = null

    fun startCarousel(){
        // The first tick fires after 5000 ms and then every 5000 ms, on a non-daemon timer thread.
        carouselTimer = Timer("carousel_timer", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Advance the banner carousel, wrapping back to the first page
                    if (uiState.value.banners.isNotEmpty()) {
                        val totalPages = uiState.value.banners.size

                        // With 3 banners, index 0 moves to 1 and 1 moves to 2. At 2, the value 3
                        // is outside 0..2, so the index wraps to 0.
                        if (carouselIndex + 1 in 0..<totalPages) {
                            carouselIndex++
                        } else {
                            carouselIndex = 0
                        }
                        // This write happens on the timer thread, not on the main thread.
                        uiState.value.currentBannerIndex.value = carouselIndex
                    }
                }
            }, 5000, 5000)
        }
    }

    fun logBottomNavAnalytics(item: NavigationItemBase) {
        launch {
            // The first matching branch wins. Any item type not listed falls to else, which also
            // logs the more-info screen class.
            when (item) {
                is NavigationItem -> logEventUseCase.logCase(PowerSpinFireEvent())
                is PowerSpinFireNavItem -> logEventUseCase.logCase(PowerSpinFireNavDraw())
                is PowerSpinOnFireNavItem -> logEventUseCase.logCase(PowerSpinOnFireType())
                is DefaultRouteScreen -> logEventUseCase.logCase(PowerSpinOnFireMyBetsNavItem())
                else -> {
                    logEventUseCase.logCase(PowerSpinOnFireEvent())
                    logScreenClassUseCase("FireblazeMoreInfoRoute")
                }
            }
        }
    }

    fun logMoreInfoClicked(){
        logEvent(MoreInfoClicked())
    }

    fun stopCarousel(){
        // cancel stops further ticks and purge drops cancelled tasks from the queue. The field
        // still holds the cancelled Timer afterwards.
        carouselTimer?.cancel()
        carouselTimer?.purge()
    }

    fun clearDialog(){
        uiState.value.navigateToMissingBetsScreen.value = null
    }

    companion object {
        private val bottomNavItems = listOf(
            NavigationItem(),
            PowerSpinFireNavItem(),
            FireblazeNavItem(),
            DefaultRouteScreen(),
            SportRoute()
        )
    }
}
