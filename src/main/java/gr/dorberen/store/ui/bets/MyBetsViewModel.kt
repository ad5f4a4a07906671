/*
 * Drives a tabbed bets screen by publishing every category as a tab, the index of the selected tab
 * and the destination id of the chosen category. initMyBets sets up the tabs and the selection,
 * and loads local KINO bets once per saved state. onCategoryChanged handles later tab picks. The
 * loaded flag and the selected category are kept in the SavedStateHandle.
 */
package gr.dorberen.store.ui.bets

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.bets.model.BetCategoryType
import gr.dorberen.store.util.delegate.SaveStateDelegate
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.BetHistoryEvent
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetsUseCase
import unnamed.WinningBetsEvent

class MyBetsViewModel(
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val mutableCategories = TrackedLiveData<List<BetCategoryType>>()
    val categories: LiveData<List<BetCategoryType>> = mutableCategories

    private val mutableSelectedIndex = TrackedLiveData<Int>()
    val selectedIndex: LiveData<Int> = mutableSelectedIndex

    private val mutableDestinationRes = TrackedLiveData<Int>()
    val destinationRes: LiveData<Int> = mutableDestinationRes

    /**
     * Stored under its key in the SavedStateHandle and null until the first load finishes, which
     * stops initMyBets from reloading bets after recreation.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle,
        "SAVE_STATE_HISTORY_BETS"
    )

    private var selectedBetCategoryType: BetCategoryType? by SaveStateDelegate(
        savedStateHandle,
        "SAVE_STATE_SELECTED_BET_CATEGORY_TYPE",
    )

    private val allCategories: List<BetCategoryType> = BetCategoryType.entries.toList()

    /**
     * A null category is ignored; otherwise analytics are queued, then the category is saved, then
     * its destination id is published.
     */
    fun onCategoryChanged(betCategoryType: BetCategoryType?) {
        betCategoryType?.let {
            // Only fire if we have a selected category type
            handleAnalyticCase(betCategoryType = it)
            selectedBetCategoryType = it
            mutableDestinationRes.value = it.destinationRes
        }
    }

    fun initMyBets(category: BetCategoryType) {
        launchWithProgress {
            // Show all available tabs
            mutableCategories.value = allCategories

            // Restore the saved category, or select the requested one
            selectCategory(category)

            if (isAlreadyCreated == true) {
                return@launchWithProgress
            }

            val filterGame = OpapGame.KINO
            updateLocalBetsUseCase(filterGame)
            // Reached only after updateLocalBetsUseCase returns, so a load that throws leaves the
            // flag unset and the next initMyBets call loads again.
            isAlreadyCreated = true
        }
    }

    /**
     * Reloads KINO bets on every call, whatever isAlreadyCreated holds.
     */
    fun refreshLocalBets() {
        launchWithProgress {
            val filterGame = OpapGame.KINO
            updateLocalBetsUseCase(filterGame)
        }
    }

    private fun handleAnalyticCase(betCategoryType: BetCategoryType) {
        launchTask {
            // Only History and Winning have an analytics event; Open and Saved end the task
            // without logging.
            val event = when (betCategoryType) {
                BetCategoryType.History -> BetHistoryEvent()
                BetCategoryType.Winning -> WinningBetsEvent()
                else -> return@launchTask
            }
            logEventUseCase.logCase(analyticCase = event)
        }
    }

    private fun selectCategory(betCategoryType: BetCategoryType) {
        // A saved category that differs from the requested one wins. For example, saved Winning
        // with History requested gives index 1, yet the saved value then becomes History.
        val newIndex =
            if (selectedBetCategoryType != null && selectedBetCategoryType != betCategoryType) {
                selectedBetCategoryType
            } else {
                betCategoryType
            }
        selectedBetCategoryType = betCategoryType
        newIndex?.let { mutableSelectedIndex.value = it.ordinal }
    }
}
