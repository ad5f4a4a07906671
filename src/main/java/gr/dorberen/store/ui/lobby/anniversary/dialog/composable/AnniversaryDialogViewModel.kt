/*
 * Publishes two event streams that the anniversary dialog fragment consumes: one closes the dialog
 * and one opens another destination with a bundle. A click on participate runs the details use
 * case inside launch and reports back only through these streams.
 */
package gr.dorberen.store.ui.lobby.anniversary.dialog.composable

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.R
import unnamed.BaseViewModel
import unnamed.GetAnniversaryDetailsUseCase
import unnamed.ResultStatus
import unnamed.SingleLiveEvent

class AnniversaryDialogViewModel(
        private val getAnniversaryDetailsUseCase: GetAnniversaryDetailsUseCase
) : BaseViewModel() {

    /**
     * The mutable source stays private and is exposed below as read-only LiveData, so only this
     * class can emit.
     */
    private val navigateUpEventSource = SingleLiveEvent<Unit>()
    val navigateUpEvents: LiveData<Unit> = navigateUpEventSource

    private val showDialogEventSource = SingleLiveEvent<Pair<Int, Bundle>>()
    val showDialogEvents: LiveData<Pair<Int, Bundle>> = showDialogEventSource

    /**
     * The path is appended to the base address with no separator, so the caller supplies any
     * leading slash.
     */
    fun showDialogForPath(path: String) {
        showDialogEventSource.value = Pair(
                R.id.p9,
                bundleOf("text" to "https://rewards.example$path")
        )
    }

    fun onParticipateClicked() {
        launch {
            val result = getAnniversaryDetailsUseCase.invoke("find_success", 1, null)
            // A failure closes the dialog; success leaves it open.
            if (result.status == ResultStatus.FAILURE) navigateUpEventSource.value = Unit
        }
    }
}
