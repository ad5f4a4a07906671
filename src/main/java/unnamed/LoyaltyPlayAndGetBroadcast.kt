package unnamed

import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGetResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** The member's play-and-get offers as the loyalty API last answered them (GetPlayAndGetUseCase), for the screens that list them. */
class LoyaltyPlayAndGetBroadcast {
    private val items = MutableStateFlow<RemotePlayAndGetResponse?>(null)

    suspend fun emitItems(response: RemotePlayAndGetResponse) {
        items.emit(response)
    }

    /** The last answer and each new one; nothing until the first. */
    fun observeItems(): Flow<RemotePlayAndGetResponse> = items.filterNotNull()
}
