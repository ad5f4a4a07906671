/*
 * Two-valued outcome of the communication preferences prompt: REPEAT or DONT_REPEAT.
 */
package gr.dorberen.store.domain.loyalty.lobby.communication_prefs

import androidx.annotation.Keep

@Keep
enum class CommunicationPrefsPromptResult {
    REPEAT,
    DONT_REPEAT
}
