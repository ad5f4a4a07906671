/*
 * Moshi adapter that reads a JSON string into a LobbyGameType.
 */
package gr.dorberen.store.framework.lobby.typeadapter

import com.squareup.moshi.FromJson
import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType

class LobbyGameTypeTypeAdapter {
    @FromJson
    fun fromJson(value: String?): LobbyGameType? {
        // Only the exact lowercase "tipster" maps to TIPSTER; null, other casing or any other
        // value yields null.
        return when (value) {
            "tipster" -> LobbyGameType.TIPSTER
            else -> null
        }
    }
}
