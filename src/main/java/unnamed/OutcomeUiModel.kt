/*
 * Models one outcome for the UI with fixed fields and Compose states for description, suspension
 * and visibility at event, market and outcome level, which the two getters combine on each read.
 */
package unnamed

import androidx.compose.runtime.MutableState
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

data class OutcomeUiModel(
    val id: String,
    val displayOrder: Int,
    val description: MutableState<String>,
    val name: String,
    val isDummy: Boolean,
    val boosted: Boolean,
    val subType: String,
    val eventSuspended: MutableState<Boolean>,
    val marketSuspended: MutableState<Boolean>,
    val suspended: MutableState<Boolean>,
    val eventDisplayed: MutableState<Boolean>,
    val marketDisplayed: MutableState<Boolean>,
    val displayed: MutableState<Boolean>,
    val hasLines: Boolean,
    val homeScore: Int,
    val awayScore: Int,
    val prices: List<PriceUiModel>,
    val categoryType: CategoryType,
    val eventOutcome: EventOutcome,
    val runnerNumber: Int?,
    val places: List<String>?
) {
    /**
     * True only when all three levels show, so a hidden market hides its outcomes.
     */
    val isFullyDisplayed: Boolean
        get() = eventDisplayed.value && marketDisplayed.value && displayed.value

    /**
     * Any one suspended level is enough.
     */
    val isAnySuspended: Boolean
        get() = eventSuspended.value || marketSuspended.value || suspended.value
}
