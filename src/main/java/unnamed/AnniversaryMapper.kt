/*
 * Maps a nullable remote anniversary response to AnniversaryDetails, turning missing texts into
 * empty strings and numeric flags into booleans that are true only for 1.
 */
package unnamed

import gr.dorberen.store.data.lobby.anniversary.model.RemoteAnniversaryResponse
import java.io.IOException

class AnniversaryMapper {

    @Throws(IOException::class)
    fun toAnniversary(response: RemoteAnniversaryResponse?): AnniversaryDetails {

        // Rejects a null response or a null alreadySet with an IOException.
        if (response == null || response.alreadySet == null) {
            throw IOException()
        }
        return AnniversaryDetails(
            description = response.description() ?: "",
            img = "https://rewards.example${response.label() ?: ""}",
            isClaimed = response.alreadySet != null && response.alreadySet == 1,
            isSet = response.set != null && response.set == 1,
            userKey = response.userKey ?: "",
            dateEnd = response.details?.dateEnd ?: "",
            isExpired = response.isPast()
        )
    }

}
