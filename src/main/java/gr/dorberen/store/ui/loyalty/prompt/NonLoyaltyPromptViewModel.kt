/*
 * Holds two one-shot Unit events for the prompt screen. Each trigger method sets a value on a
 * private SingleLiveEvent, which is exposed read-only as LiveData for the fragment to observe.
 */
package gr.dorberen.store.ui.loyalty.prompt

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.SingleLiveEvent

class NonLoyaltyPromptViewModel : BaseViewModel() {
    private val _dismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> = _dismissEvent
    private val _subscriptionEvent = SingleLiveEvent<Unit>()
    val subscriptionEvent: LiveData<Unit> = _subscriptionEvent

    fun triggerDismiss() {
        _dismissEvent.setValue(Unit)
    }

    fun triggerSubscription() {
        _subscriptionEvent.setValue(Unit)
    }
}
