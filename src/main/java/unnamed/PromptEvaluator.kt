/*
 * Decides whether the communication-preferences prompt repeats. It reads the last-updated time
 * from the store and answers DONT_REPEAT while that time is within seven days. Otherwise it
 * records the current time through the date use case and answers REPEAT.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.lobby.communication_prefs.CommunicationPrefsPromptResult

class PromptEvaluator(
    private val repository: CommunicationPrefsStore,
    private val setCommunicationPrefsPromptLastDateShownUseCase: DateUpdateUseCase
) {

    fun evaluatePrompt(): CommunicationPrefsPromptResult {
        val lastUpdated = repository.getLastUpdated()
        // A missing timestamp falls through to REPEAT.
        if (lastUpdated != null && !lastUpdated.isOlderThanDays(PROMPT_INTERVAL_DAYS))
            return CommunicationPrefsPromptResult.DONT_REPEAT

        setCommunicationPrefsPromptLastDateShownUseCase.updateDate(System.currentTimeMillis())
        return CommunicationPrefsPromptResult.REPEAT

    }

    companion object {
        private const val PROMPT_INTERVAL_DAYS = 7L
    }

}
