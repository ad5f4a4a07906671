/*
 * Exposes two fire-and-forget prompt signals as LiveData; callers fire them through the trigger
 * methods, and observers react to each emitted Unit.
 */
package gr.dorberen.store.ui.loyalty.nonloyaltyprompt.viewmodel

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.SingleLiveEvent
class NonLoyaltyPromptViewModel : BaseViewModel() {

    private val firstPromptTrigger = SingleLiveEvent<Unit>()
    /**
     * Typed as read-only LiveData so outside code can observe but not emit; only the trigger
     * methods set a value.
     */
    val firstPrompt: LiveData<Unit> = firstPromptTrigger

    private val secondPromptTrigger = SingleLiveEvent<Unit>()
    val secondPrompt: LiveData<Unit> = secondPromptTrigger

    fun triggerFirstPrompt() {
        firstPromptTrigger.value = Unit
    }

    fun triggerSecondPrompt() {
        secondPromptTrigger.value = Unit
    }
}
