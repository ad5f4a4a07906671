/*
 * Turns the screen's close, continue and edit clicks into Unit events that the dialog fragment
 * observes and acts on.
 */
package gr.dorberen.store.ui.powerspinlobby.placebetpricechanged

import androidx.lifecycle.LiveData
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.TrackedLiveData

class PlaceBetPriceChangedViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Each private source is exposed only as read-only LiveData, so only this view model can emit
     * events.
     */
    private val _dismissEvents = TrackedLiveData<Unit>()
    val dismissEvents: LiveData<Unit> = _dismissEvents

    private val _continueEvents = TrackedLiveData<Unit>()
    val continueEvents: LiveData<Unit> = _continueEvents

    private val _editEvents = TrackedLiveData<Unit>()
    val editEvents: LiveData<Unit> = _editEvents

    fun onCloseClick() {
        _dismissEvents.setValue(Unit)
    }

    fun onContinueClick() {
        _continueEvents.setValue(Unit)
    }

    fun onEditClick() {
        _editEvents.setValue(Unit)
    }
}
