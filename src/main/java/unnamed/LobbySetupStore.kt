/*
 * Holds the lobby setup in a state flow that collectors read only. It also keeps a game list that
 * is replaced directly and not observed. The setters copy the current setup, change one field and
 * emit the result.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class LobbySetupStore {
    private val setupState: MutableStateFlow<LobbySetup> = MutableStateFlow(LobbySetup())
    var games: List<OpapGame> = emptyList()
        private set
    val setup: StateFlow<LobbySetup> = setupState.asStateFlow()

    suspend fun emitSetup(lobbySetup: LobbySetup) {
        Timber.tag(LobbySetupStore::class.simpleName.toString())
            .d("Emitting lobbySetup $lobbySetup")
        // Emitting on a MutableStateFlow does not suspend. Collectors are not notified when the
        // new value equals the current one.
        setupState.emit(lobbySetup)
    }

    fun setSorting(sorting: List<OpapGame>) {
        this.games = sorting
    }

    suspend fun setTipster(isTipster: Boolean) {
        setupState.emit(
            setupState.value.copy(
                isTipster = isTipster
            )
        )
    }

    suspend fun setDate(date: Long?) {
        // A null date leaves the current bannedDate unchanged, and nothing is emitted.
        if (date == null) {
            return
        }
        setupState.emit(
            setupState.value.copy(
                bannedDate = date
            )
        )
    }

    companion object {
        @Volatile
        private var instance: LobbySetupStore? = null

        fun getOrCreateInstance(): LobbySetupStore {
            return instance ?:
            synchronized(this) {
                instance ?: LobbySetupStore().also {
                    instance = it
                }
            }
        }
    }
}
