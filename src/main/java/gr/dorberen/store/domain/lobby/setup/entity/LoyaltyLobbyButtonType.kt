/*
 * Enumerates the loyalty lobby button kinds: NO_BUTTON or REGISTRATION.
 */
package gr.dorberen.store.domain.lobby.setup.entity

import androidx.annotation.Keep

@Keep
enum class LoyaltyLobbyButtonType {
    NO_BUTTON,
    REGISTRATION
}
