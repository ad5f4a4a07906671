package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class InteractionBus : InteractionHandler {
    override val interactions = MutableSharedFlow<UserInteraction>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override suspend fun handleInteraction(interaction: UserInteraction) {
        interactions.emit(interaction)
    }
    override fun canHandle(interaction: UserInteraction): Boolean {
        // Never suspends; DROP_OLDEST makes an emit succeed even with 16 queued, discarding the oldest
        // interaction.
        return true
    }
}
