/*
 * Runs the missing-bets use case under launchWithProgress, then emits a single Unit event that the
 * dialog treats as its signal to dismiss.
 */
package gr.dorberen.store.ui.bottomsheet.bet

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.RetrieveMissingBetsUseCase
import unnamed.SingleLiveEvent

class MissingBetsViewModel(
    val retrieveMissingBetsUseCase: RetrieveMissingBetsUseCase
) : BaseViewModel() {

    private val mutableMissingBets = SingleLiveEvent<Unit>()
    val missingBets: LiveData<Unit> = mutableMissingBets

    fun onRetrieveBetsClicked() {
        launchWithProgress {
            retrieveMissingBetsUseCase()
            // This runs only if the use case returns without throwing, so a failure leaves the
            // dialog open.
            mutableMissingBets.value = Unit
        }
    }
}
