/*
 * Turns the loyalty screen's actions into one-shot LiveData events for the fragment: a message
 * resource once the choice is saved, and a terms destination with its argument bundle.
 */
package gr.dorberen.store.ui.onboarding.loyalty

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.LoyaltySelectionEvent
import unnamed.R
import unnamed.SaveLoyaltySelectionUseCase
import unnamed.SingleLiveEvent

class LoyaltySelectionViewModel(
    private val saveLoyaltySelectionUseCase: SaveLoyaltySelectionUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    private val _messageRes = SingleLiveEvent<Int>()
    val messageRes: LiveData<Int> = _messageRes

    private val _dialogData = SingleLiveEvent<Pair<Int, Bundle>>()
    val dialogData: LiveData<Pair<Int, Bundle>> = _dialogData

    fun onContinueClicked(isChecked: Boolean) {
        launch {
            // Logging, saving and posting run in order, so the message follows a completed save,
            // and a throwing call stops the rest.
            logEventUseCase.logCase(LoyaltySelectionEvent(isChecked.toString()))
            saveLoyaltySelectionUseCase(isChecked)
            _messageRes.setValue(R.string.loyalty_selection_saved)
        }
    }

    fun postTermsPath(termsPath: String) {
        // termsPath is appended directly to a fixed base and stored under the "text" key.
        _dialogData.setValue(
            Pair(
                R.id.termsFragment,
                bundleOf(
                    "text" to "https://rewards.example$termsPath"
                )
            )
        )
    }
}
