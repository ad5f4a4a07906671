/*
 * Decodes saved bet slips from JSON and gathers the distinct event refs of their outcomes. With no
 * refs it clears the saved-slip items; otherwise it checks those events.
 */
package gr.dorberen.sportsbook.ui.mybets

import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue

internal suspend fun RetailMyBetsViewModel.presentSavedBetSlips(
    savedBetSlips: List<String>,
) {
    // Entries whose JSON decodes to null are skipped.
    savedSlips = savedBetSlips.mapNotNull { json ->
        moshi.adapter(SavedBetslipValue::class.java).fromJson(json)
    }

    val eventRefs = savedSlips
        .map { it.betSlip.outcomes.map { outcome -> outcome.eventRef }.distinct() }
        .flatten()
        .distinct()

    if (eventRefs.isEmpty()) {
        uiStateFlow.emit(
            uiState.value.copy(savedBetSlipUiItems = emptyList())
        )
    } else {
        checkEventsStatic(eventRefs)
    }
}
