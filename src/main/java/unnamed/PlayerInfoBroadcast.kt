package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref

/** What the backend last said about the signed-in player: loyalty membership and message preferences. */
class PlayerInfoBroadcast {
    private var loyalty: Boolean? = null
    private var playerMessagePreferences: List<CommunicationPref> = emptyList()

    fun updateLoyalty(loyalty: Boolean?) {
        this.loyalty = loyalty
    }

    fun updatePlayerMessagePreferences(preferences: List<CommunicationPref>?) {
        playerMessagePreferences = preferences.orEmpty()
    }

    /** Null until the backend has answered. */
    fun isLoyaltyUser(): Boolean? = loyalty

    fun getCommunicationPrefs(): List<CommunicationPref> = playerMessagePreferences

    companion object {
        fun create(): PlayerInfoBroadcast = PlayerInfoBroadcast()
    }
}
