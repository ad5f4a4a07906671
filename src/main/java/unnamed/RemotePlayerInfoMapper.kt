/*
 * Turns a remote player info response into a PlayerInfo with no nullable text or flag fields.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemotePlayerInfoResponse

class RemotePlayerInfoMapper {

    fun mapToPlayerInfo(response: RemotePlayerInfoResponse): PlayerInfo {
        // A missing verification flag becomes false and a missing text field becomes an empty
        // string, while loyalty is passed through unchanged.
        return PlayerInfo(
            hasPendingEmailVerification = response.hasPendingEmailVerification ?: false,
            playerLevel = response.playerLevel ?: "",
            msisdn = response.msisdn ?: "",
            created = response.created ?: "",
            email = response.email ?: "",
            playerId = response.playerId ?: "",
            loyalty = response.loyalty
        )
    }
}
