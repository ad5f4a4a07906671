package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What the backend last said about the signed-in player: loyalty membership and message preferences. */
class PlayerInfoBroadcast {
    private var loyalty: Boolean? = null
    private var playerMessagePreferences: List<CommunicationPref> = emptyList()
    private val mutablePlayerInfo = MutableSharedFlow<PlayerInfo>(replay = 1)

    /** The player info of the last refresh; a new collector gets the latest one at once. */
    val playerInfo: SharedFlow<PlayerInfo> = mutablePlayerInfo.asSharedFlow()

    fun update(info: PlayerInfo) {
        loyalty = info.loyalty
        mutablePlayerInfo.tryEmit(info)
    }

    /** Null until the player info has been fetched. */
    fun playerId(): String? = mutablePlayerInfo.replayCache.lastOrNull()?.playerId

    fun msisdn(): String? = mutablePlayerInfo.replayCache.lastOrNull()?.msisdn

    /** Null until the player info has been fetched; then whether it names a player. */
    fun isLoggedIn(): Boolean? = mutablePlayerInfo.replayCache.lastOrNull()?.playerId?.isNotEmpty()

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
