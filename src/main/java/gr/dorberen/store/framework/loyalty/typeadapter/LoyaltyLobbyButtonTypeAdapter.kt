/*
 * Maps a lobby button code from JSON to LoyaltyLobbyButtonType for Moshi and never returns null.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

internal class LoyaltyLobbyButtonTypeAdapter {

    @FromJson
    fun fromJson(code: String): LoyaltyLobbyButtonType {
        // Any code other than "registration" gives NO_BUTTON, so an unknown or misspelled code
        // reads the same as "no_button".
        return when (code) {
            "no_button" -> LoyaltyLobbyButtonType.NO_BUTTON
            "registration" -> LoyaltyLobbyButtonType.REGISTRATION
            else -> LoyaltyLobbyButtonType.NO_BUTTON
        }
    }
}
