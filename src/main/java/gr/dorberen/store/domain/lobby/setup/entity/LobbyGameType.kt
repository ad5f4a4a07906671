/*
 * Enumerates lobby game types; TIPSTER is the enum's only constant.
 */
package gr.dorberen.store.domain.lobby.setup.entity

import androidx.annotation.Keep

@Keep
enum class LobbyGameType {
    TIPSTER
}
