/*
 * Trigger types for a free game play, with NO_TRIGGER as the explicit none value. @Keep retains
 * the constants.
 */
package gr.dorberen.store.domain.freegame.setup.entity

import androidx.annotation.Keep

@Keep
enum class FreeGamePlayTriggerType {
    SECURE_WINNINGS,
    DOUBLE_WINNINGS,
    SECOND_CHANCE,
    EXPERIENTIAL_PARTICIPATION,
    LOYALTY_PARTICIPATION,
    NO_TRIGGER
}
