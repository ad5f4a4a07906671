/*
 * Keeps the Powerspin bet categories, the selected index and a navigation destination as LiveData
 * for a screen. initMyBets publishes every category, restores or sets the selection, and after a
 * 600 ms delay asks for a local Powerspin bets update. That update runs at most once per saved
 * state, tracked by a flag. onCategoryClick logs analytics for History and Winning, stores the
 * choice and emits the category's destinationRes. The selected category and the flag are kept
 * through SaveStateDelegate on the given SavedStateHandle, so a recreated view model reuses them.
 */
package gr.dorberen.store.ui.powerspinlobby.bets

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.powerspinlobby.bets.model.PowerspinBetCategoryType
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.HistoryBetsAnalyticsEvent
import unnamed.TrackedLiveData
import unnamed.UpdateLocalBetsUseCase
import unnamed.WinningBetsAnalyticsEvent

/**
 * Holds the Powerspin bet categories and the selected one
 */
class PowerspinBetsViewModel(
        private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
        private val logEventUseCase: AnalyticCaseUseCase,
        savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val mutableBetCategories = TrackedLiveData<List<PowerspinBetCategoryType>>()
    val betCategories: LiveData<List<PowerspinBetCategoryType>>
        get() = mutableBetCategories

    private val mutableSelectedIndex = TrackedLiveData<Int>()
    val selectedIndex: LiveData<Int>
        get() = mutableSelectedIndex

    private val mutableDestinationRes = TrackedLiveData<Int>()
    val destinationRes: LiveData<Int>
        get() = mutableDestinationRes

    /**
     * Stays null until the first local bets update has returned, and is then true.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_POWERSPIN_HISTORY_BETS")

    private var selectedBetCategoryType: PowerspinBetCategoryType? by SaveStateDelegate(
            savedStateHandle, "SAVE_STATE_SELECTED_POWERSPIN_BET_CATEGORY_TYPE")

    /**
     * Holds the entries in declaration order, so an entry's ordinal is its position in the
     * published list and is used as the selected index.
     */
    private val allCategories = PowerspinBetCategoryType.entries.toMutableList()

    /**
     * A null category is ignored, so nothing is logged, stored or emitted.
     */
    fun onCategoryClick(betCategoryType: PowerspinBetCategoryType?) {
        if (betCategoryType != null) {
            handleAnalyticCase(betCategoryType)
            // Storing the click means a later initMyBets call shows this category instead of the
            // one it requests.
            storeSelectedCategory(betCategoryType)
            mutableDestinationRes.value = betCategoryType.destinationRes
        }
    }

    fun initMyBets(category: PowerspinBetCategoryType) {
        launchWithProgress {
            mutableBetCategories.value = allCategories
            selectCategory(category)
            delay(600)
            // Local bets are only updated once per saved state
            if (getIsAlreadyCreated() == true) {
                return@launchWithProgress
            }
            updateLocalBetsUseCase.invoke(OpapGame.POWERSPIN)
            // This is stored only after invoke returns, so if the update throws, the flag stays
            // unset and a later initMyBets call runs the update again.
            storeIsAlreadyCreated(true)
        }
    }

    private fun handleAnalyticCase(betCategoryType: PowerspinBetCategoryType) {
        launch {
            val analyticCase: AnalyticsEvent? = when (betCategoryType) {
                PowerspinBetCategoryType.History -> HistoryBetsAnalyticsEvent()
                PowerspinBetCategoryType.Winning -> WinningBetsAnalyticsEvent()
                else -> null
            }
            analyticCase?.let { logEventUseCase.logCase(it) }
        }
    }

    /**
     * For example, with Winning stored, a request for History still shows Winning and emits
     * Winning's ordinal. With nothing stored, History is shown and is then stored.
     */
    private fun selectCategory(category: PowerspinBetCategoryType) {
        // A previously stored selection wins over the requested category
        val selectedType = if ((selectedBetCategoryType == null)
                || (selectedBetCategoryType == category)) {
            category
        } else {
            selectedBetCategoryType
        }
        // The shown category is stored, so an earlier stored selection is kept.
        selectedType?.let { storeSelectedCategory(it) }
        if (selectedType != null) {
            // The index matches the category's position in the list published by initMyBets.
            mutableSelectedIndex.value = selectedType.ordinal
        }
    }

    private fun getIsAlreadyCreated(): Boolean? {
        return isAlreadyCreated
    }

    private fun storeIsAlreadyCreated(value: Boolean) {
        isAlreadyCreated = value
    }

    private fun storeSelectedCategory(type: PowerspinBetCategoryType) {
        selectedBetCategoryType = type
    }
}
