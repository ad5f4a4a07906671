/*
 * Drives the loyalty draws list and the active and inactive draw detail screens. initialize loads
 * active and archived draws, filters the active ones against the user's tier progress, fetches
 * their details concurrently, maps everything to UI models and hands the results to the grouper to
 * publish. The detail entry points load one draw into nested holders of the UI state, then emit
 * its title with a route on drawsNavigation. A single countdown timer and the free-participation
 * flow update the active details in place, and onCleared stops the timer.
 */
package gr.dorberen.store.ui.loyalty.draws.viewmodel

import android.os.CountDownTimer
import androidx.compose.ui.graphics.Brush
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Calendar
import kotlin.math.abs
import unnamed.BaseViewModel
import unnamed.DrawDetailsMapper
import unnamed.DrawDetailsStateMapper
import unnamed.DrawDetailsUseCase
import unnamed.DrawListGrouper
import unnamed.DrawTimer
import unnamed.GetLoyaltyActiveDrawsUseCase
import unnamed.GetLoyaltyArchivedDrawsUseCase
import unnamed.LoyaltyDrawSummary
import unnamed.GetLoyaltyDrawWinnersUseCase
import unnamed.LoyaltyDrawsUiState
import unnamed.LoyaltyProgress
import unnamed.LoyaltyRoute
import unnamed.LoyaltyRoute.DrawsActiveDetailsRoute
import unnamed.LoyaltyRoute.DrawsInactiveDetailsRoute
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyTiersUseCase
import unnamed.ParticipationTitle.TitleVariantThree
import unnamed.PostLoyaltyDrawFreeParticipationUseCase
import unnamed.ColorPalette
import unnamed.CountdownFormatter
import unnamed.LoyaltyDrawUiMapper

internal class LoyaltyDrawsViewModel(
    private val getLoyaltyActiveDrawsUseCase: GetLoyaltyActiveDrawsUseCase,
    private val getLoyaltyArchivedDrawsUseCase: GetLoyaltyArchivedDrawsUseCase,
    private val loyaltyDrawSectionsUiMapper: DrawListGrouper,
    private val loyaltyInactiveDrawDetailsUiMapper: DrawDetailsMapper,
    private val getDrawDetailsUseCase: DrawDetailsUseCase,
    private val getLoyaltyDrawWinnersUseCase: GetLoyaltyDrawWinnersUseCase,
    private val loyaltyActiveDrawDetailsUiMapper: DrawDetailsStateMapper,
    private val loyaltyActiveDrawDetailsTimerUiMapper: CountdownFormatter,
    private val postLoyaltyDrawFreeParticipationUseCase: PostLoyaltyDrawFreeParticipationUseCase,
    private val getLoyaltyTiersUseCase: LoyaltyTiersUseCase,
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val loyaltyDrawUiMapper: LoyaltyDrawUiMapper
) : BaseViewModel() {

    /**
     * The one LoyaltyDrawsUiState instance is never replaced here; methods write into its inner
     * .value holders, so observers must watch those holders rather than expect new StateFlow
     * emissions.
     */
    private val _uiState = MutableStateFlow(LoyaltyDrawsUiState())
    internal val uiStateFlow: StateFlow<LoyaltyDrawsUiState> = _uiState.asStateFlow()

    /**
     * Each event is a screen title paired with a route; with no replay, an event emitted while
     * nothing collects is lost.
     */
    private val _navigationEvents = MutableSharedFlow<Pair<String, LoyaltyRoute>>()
    internal val drawsNavigation: SharedFlow<Pair<String, LoyaltyRoute>> = _navigationEvents.asSharedFlow()

    /**
     * At most one timer is kept; initTimer cancels the previous one before storing a new one.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Returns end minus now, e.g. an end 10_000 ms ahead gives 10_000; a past end gives a negative
     * value.
     */
    private fun remainingMillis(dateMillis: Long): Long {
        val endDate = Calendar.getInstance().apply { timeInMillis = dateMillis }
        val currentDate = Calendar.getInstance()
        return endDate.timeInMillis - currentDate.timeInMillis
    }

    private fun cancelCountdown() {
        countdownTimer?.cancel()
    }

    /**
     * Cancelling here stops ticks from calling updateTimer after the ViewModel is gone.
     */
    override fun onCleared() {
        cancelCountdown()
        super.onCleared()
    }

    /**
     * Needs both the caller's flag and the current button state; after a successful participation
     * the button is disabled, so a repeat request returns false.
     */
    private fun canParticipate(participate: Boolean) = participate && _uiState.value.activeDrawDetails.value.buttonState.enabled.value

    private suspend fun fetchLoyaltyDrawDetails(drawId: String) {
        val drawDetails = getDrawDetailsUseCase.getDrawDetails(drawId)
        // ::initTimer is handed to the mapper so it can start the countdown while building the
        // details state.
        _uiState.value.activeDrawDetails.value = loyaltyActiveDrawDetailsUiMapper.buildState(drawDetails, ::initTimer)
    }

    private fun getLoyaltyTiers() {
        launch { getLoyaltyTiersUseCase.invoke() }
    }

    private fun initTimer(timerUi: DrawTimer, millis: Long) {
        cancelCountdown()
        // Ticks every 1000 ms; onFinish writes 0 so the display ends at zero rather than at the
        // last tick.
        countdownTimer = object : CountDownTimer(remainingMillis(millis), 1000) {
            override fun onFinish() {
                cancelCountdown()
                loyaltyActiveDrawDetailsTimerUiMapper.updateTimer(timerUi, 0)
            }

            override fun onTick(millisUntilFinished: Long) {
                loyaltyActiveDrawDetailsTimerUiMapper.updateTimer(timerUi, millisUntilFinished)
            }
        }.start()
    }

    private fun participateAndRefreshDrawDetails() {
        launchWithProgress {
            // Without a stored active draw id nothing is posted.
            val drawId = _uiState.value.activeDrawId.value ?: return@launchWithProgress
            val participation = postLoyaltyDrawFreeParticipationUseCase(drawId)
            // Local state changes only when the response carries a non-null countC.
            participation?.countC?.let { applyFreeParticipation(it) }
        }
    }

    // Hides draws of the current level; shows monthly draws, draws of the current tier
    // and draws whose numeric tier is next to the current level.
    private fun shouldShowDraw(draw: LoyaltyDrawSummary, tiers: LoyaltyProgress?): Boolean {
        // The level comes from the user's rank, the steps value from the current tier's rank; both
        // are null when tiers is null.
        val currentLevel = tiers?.user?.rank
        val currentSteps = tiers?.currentTier?.rank
        val tierName = draw.tierName ?: return false
        val drawType = draw.drawType ?: ""
        if (tierName == currentLevel) return false
        if (drawType == DrawType.MONTHLY) return true
        if (tierName == currentSteps) return true
        // Example: level "2" shows tier "3" and tier "1" but hides "4"; non-numeric names never
        // match here. With null tiers only monthly draws pass.
        val currentNumber = currentLevel?.toIntOrNull()
        val tierNumber = tierName.toIntOrNull()
        return currentNumber != null && tierNumber != null && abs(tierNumber - currentNumber) == 1
    }

    private fun applyFreeParticipation(freeParticipation: Int) {
        val activeDetails = _uiState.value.activeDrawDetails.value
        activeDetails.buttonState.enabled.value = false
        activeDetails.participationState.total.value =
            ((activeDetails.participationState.total.value.toIntOrNull() ?: 0) + freeParticipation).toString()
        val freeTitle = activeDetails.participationState.types.value.firstOrNull { it is TitleVariantThree }
        // A new list is assigned so the holder's value changes, and only one TitleVariantThree is
        // kept; an existing 1 plus 2 becomes a single entry of 3 at the end.
        activeDetails.participationState.types.value = activeDetails.participationState.types.value.toMutableList().apply {
            if (freeTitle == null) {
                add(TitleVariantThree(freeParticipation))
            } else {
                removeIf { it is TitleVariantThree }
                add(TitleVariantThree(freeTitle.participation + freeParticipation))
            }
        }
        activeDetails.showSuccessParticipation.value = true
    }

    private fun subscribeForLoyaltyTiers() {
        launch {
            loyaltySetupBroadcast.progress.collect { tiers ->
                val currentTier = tiers?.tiers?.firstOrNull { it.rank == tiers.user?.rank } ?: return@collect
                // Without tier colors the fallback is a gradient of two equal default colors, so
                // it renders as a solid color.
                _uiState.value.tierGradient.value = currentTier.backgroundImage to (currentTier.colors?.toBrush()
                    ?: Brush.verticalGradient(listOf(ColorPalette.defaultTierColor(), ColorPalette.defaultTierColor())))
            }
        }
    }

    internal fun initialize(selectedDrawId: String?, showActive: Boolean) {
        subscribeForLoyaltyTiers()
        getLoyaltyTiers()
        launchWithProgress {
            val activeDrawsRemote = getLoyaltyActiveDrawsUseCase()
            val archivedDraws = getLoyaltyArchivedDrawsUseCase()
            // Tiers are read once from the broadcast's current value, so the filter uses whatever
            // progress is loaded at that moment.
            val tiers = loyaltySetupBroadcast.progress.value
            val currentLevel = tiers?.user?.rank
            val activeDrawsRequested = activeDrawsRemote.filter { shouldShowDraw(it, tiers) }
            // Details are fetched concurrently and awaited in list order; draws without an id are
            // skipped and null details are dropped.
            val activeDrawDetails = coroutineScope {
                activeDrawsRequested.mapNotNull { draw ->
                    draw.id?.let { drawId ->
                        async { drawId to getDrawDetailsUseCase.getDrawDetails(drawId) }
                    }
                }.mapNotNull { deferred ->
                    val (id, details) = deferred.await()
                    details?.let { id to it }
                }.toMap()
            }
            // Every remote active draw is mapped, not just the filtered ones; only those with
            // fetched details go through mapWithWinners.
            val activeDrawsUi = activeDrawsRemote.mapNotNull { item ->
                if (item.id != null && activeDrawDetails.containsKey(item.id)) loyaltyDrawUiMapper.mapWithWinners(item, tiers, activeDrawDetails) else loyaltyDrawUiMapper.map(item, tiers)
            }
            val archivedDrawsUi = archivedDraws.mapNotNull { item ->
                loyaltyDrawUiMapper.mapArchived(item, tiers)
            }
            // The grouper writes the sections into the UI state, using the selected id, the active
            // flag and the current level.
            loyaltyDrawSectionsUiMapper.publishDraws(_uiState.value, activeDrawsUi, archivedDrawsUi, selectedDrawId, showActive, currentLevel)
        }
    }

    internal fun initActiveDetails(drawId: String, participate: Boolean) {
        launchWithProgress {
            // Stored first so fetchLoyaltyDrawDetails and the participation call read this id.
            _uiState.value.activeDrawId.value = drawId
            _uiState.value.activeDrawId.value?.let {
                fetchLoyaltyDrawDetails(it)
                if (canParticipate(participate)) participateAndRefreshDrawDetails()
            }
            // Emitted after the details load, so the title is that of the fetched draw.
            _navigationEvents.emit(_uiState.value.activeDrawDetails.value.title to DrawsActiveDetailsRoute)
        }
    }

    internal fun initInactiveDetails(drawId: String) {
        launchWithProgress {
            _uiState.value.inactiveDrawId.value = drawId
            _uiState.value.inactiveDrawId.value?.let {
                val drawDetails = getDrawDetailsUseCase.getDrawDetails(it)
                val winners = getLoyaltyDrawWinnersUseCase(it)
                // Details and winners are fetched one after the other before the state is
                // replaced.
                _uiState.value.inactiveDrawDetails.value = loyaltyInactiveDrawDetailsUiMapper.map(drawDetails, winners)
            }
            _navigationEvents.emit(_uiState.value.inactiveDrawDetails.value.title to DrawsInactiveDetailsRoute)
        }
    }

    internal fun participateAndRefresh() {
        participateAndRefreshDrawDetails()
    }
}
