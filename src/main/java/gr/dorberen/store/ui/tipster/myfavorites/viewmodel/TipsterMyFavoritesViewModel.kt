/*
 * Loads the user's favorite slips and hot bets into one list, tracks which slips are selected, and
 * turns slips into outcome lists for the shared setup broadcast. The state object is created once
 * and never replaced. Every method instead changes the holders inside it: items, the select-all
 * toggle, the play button, its label and the navigation signal. Selection changes keep the toggle,
 * button and label consistent with the item flags. Publishing outcomes always hands them to the
 * broadcast before raising the navigation signal.
 */
package gr.dorberen.store.ui.tipster.myfavorites.viewmodel

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BettingSlip
import unnamed.GetTipsterFavoritesUseCase
import unnamed.MyFavouritesPlayAllAction
import unnamed.R
import unnamed.ResultStatus
import unnamed.SlipUiMapper
import unnamed.TipsterMyFavoritesUiState
import unnamed.TipsterSetupBroadcast
import unnamed.TipsterSlipReactionUiMapper
import unnamed.TipsterSlipsToOutcomesConverter
import unnamed.ToggleHotBetLikeUseCase
import unnamed.ToggleSlipLikeUseCase

class TipsterMyFavoritesViewModel(
    private val getTipsterFavoritesUseCase: GetTipsterFavoritesUseCase,
    private val toggleSlipLikeUseCase: ToggleSlipLikeUseCase,
    private val toggleHotBetLikeUseCase: ToggleHotBetLikeUseCase,
    private val slipsUiMapper: SlipUiMapper,
    private val tipsterSlipReactionUiMapper: TipsterSlipReactionUiMapper,
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val tipsterSlipsToOutcomesConverter: TipsterSlipsToOutcomesConverter,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Only this single value is ever used; later updates change its inner holders rather than
     * emitting a new state.
     */
    private val mutableState = MutableStateFlow(TipsterMyFavoritesUiState())
    val uiState: StateFlow<TipsterMyFavoritesUiState> = mutableState.asStateFlow()

    fun loadFavorites() {
        launchWithProgress {
            val result = getTipsterFavoritesUseCase.getFavorites()
            val hotBetsState = tipsterSetupBroadcast.hotBetsState.value
            val hotBets = hotBetsState?.betGroups
            // A null result passes null tickets to the mapper, and hot bet groups are read from
            // the broadcast at this moment, possibly null.
            val userSlips = slipsUiMapper.mapUserSlipsWithHot(result?.tickets, hotBets).toPersistentList()
            val hot = slipsUiMapper.mapHotBets(result?.hotBets).toPersistentList()
            // The select-all toggle and play button are reset because the list is rebuilt below
            // and nothing in it is selected yet.
            mutableState.value.selectAllToggleEnabled.value = false
            mutableState.value.playBtnEnabled.value = false
            mutableState.value.items.clear()
            // Clearing before adding replaces the previous list, with user slips placed ahead of
            // hot bets.
            mutableState.value.items.addAll(userSlips + hot)
        }
    }

    fun onFavoriteClicked(slip: BettingSlip) {
        launch {
            // Slips without a loyalty id are hot bets
            when(slip.loyaltyId == null) {
                true -> toggleHotBetFavorite(slip)
                false -> toggleSlipFavorite(slip)
            }
        }
    }

    private fun toggleSlipFavorite(slip: BettingSlip) {
        launch {
            val slipId = slip.id
            // Only a SUCCESS result applies the favorite change and removes the slip; otherwise
            // the list is left untouched.
            if (toggleSlipLikeUseCase(slipId) == ResultStatus.SUCCESS) {
                val currentSetup = tipsterSetupBroadcast.setupState.value
                val currentFavorites = currentSetup?.slipsFavorites
                tipsterSlipReactionUiMapper.applyFavorite(slip, currentFavorites)
                mutableState.value.items.remove(slip)
            }
        }
    }

    private fun toggleHotBetFavorite(slip: BettingSlip) {
        launch {
            // A hot bet is identified by the outcome reference of its first leg
            val slipId = slip.bets.firstOrNull()?.outcomes?.firstOrNull()?.legs?.firstOrNull()?.outcomeRef ?: ""
            // When the slip has no bet, outcome or leg, an empty id is sent to the use case.
            if (toggleHotBetLikeUseCase.toggleLike(slipId) == ResultStatus.SUCCESS) {
                val currentFavorites = tipsterSetupBroadcast.setupState.value?.slipsFavorites
                tipsterSlipReactionUiMapper.applyFavorite(slip, currentFavorites)
                mutableState.value.items.remove(slip)
            }
        }
    }

    fun onPlayBetClicked() {
        // Logging runs in its own coroutine, so the outcomes below are published without waiting
        // for it.
        launch {
            logEventUseCase.logCase(MyFavouritesPlayAllAction())
        }
        val selectedItems = mutableState.value.selectedItems
        val outcomes = tipsterSlipsToOutcomesConverter.toOutcomes(selectedItems)
        publishOutcomes(outcomes)
    }

    /**
     * Unlike the play and outcomes-requested paths, this uses toAllOutcomes on the selected items
     * and logs no event.
     */
    fun onSlipsOutcomesClicked() {
        val items = mutableState.value.selectedItems
        val outcomes = tipsterSlipsToOutcomesConverter.toAllOutcomes(items)
        publishOutcomes(outcomes)
    }

    fun onSlipOutcomesClicked(slip: BettingSlip) {
        val outcomes = tipsterSlipsToOutcomesConverter.toSlipOutcomes(slip)
        publishOutcomes(outcomes)
    }

    fun onOutcomesRequested() {
        val selectedItems = mutableState.value.selectedItems
        val outcomes = tipsterSlipsToOutcomesConverter.toOutcomes(selectedItems)
        publishOutcomes(outcomes)
    }

    /**
     * Setting navigateToOB to Unit signals navigation; clearSelectionDialog resets it to null.
     */
    private fun publishOutcomes(outcomes: List<List<List<String>>>) {
        Timber.tag(TipsterMyFavoritesViewModel::class.java.simpleName)
            .d(outcomes.toString())
        tipsterSetupBroadcast.updateOutcomes(outcomes)
        mutableState.value.navigateToOB.value = Unit
    }

    /**
     * Every item, the toggle and the play button get the same value, so either all or none are
     * selected and the all-slips label always fits.
     */
    fun onSelectAllChanged(selected: Boolean) {
        mutableState.value.selectAllToggleEnabled.value = selected
        mutableState.value.items.forEach {
            it.isSelected.value = selected
        }
        mutableState.value.playBtnEnabled.value = selected
        updateSelectAllLabel(true)
    }

    /**
     * For example, with 3 items, selecting one gives count 1: the toggle is off, play is enabled
     * and the selected-slips label shows. Selecting all 3 turns the toggle on and shows the
     * all-slips text again. An empty list gives count 0 equal to size 0, so it counts as all
     * selected.
     */
    fun onSlipSelectionToggled(slip: BettingSlip) {
        slip.isSelected.value = !slip.isSelected.value
        val count = mutableState.value.items.count { it.isSelected.value }
        val allSelected = count == mutableState.value.items.size
        mutableState.value.selectAllToggleEnabled.value = allSelected
        mutableState.value.playBtnEnabled.value = count > 0
        updateSelectAllLabel(count == 0 || allSelected)
    }

    fun clearSelectionDialog() {
        mutableState.value.playBtnEnabled.value = false
        mutableState.value.navigateToOB.value = null
    }

    /**
     * True picks the all-slips label and false picks the selected-slips label.
     */
    private fun updateSelectAllLabel(showAllSlipsText: Boolean) {
        mutableState.value.playBtnText.value = if (showAllSlipsText) {
            R.string.allSlipsLabel
        } else {
            R.string.selectedSlipsLabel
        }
    }
}
