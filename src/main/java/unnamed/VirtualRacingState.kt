package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * State class for managing the state of the virtual racing.
 *
 * It holds the outcome models, the message and the loading flag.
 */
class VirtualRacingState {

    private val outcomeModels = mutableStateOf(emptyListSlice<VirtualRacingOutcomeModel>())

    private val message = mutableStateOf<StringResource?>(null)

    /**
     * No setter exists for this, so only clear() or a caller writing the returned state changes
     * it.
     */
    private val loading = mutableStateOf(false)

    /**
     * Clears the state values of the [VirtualRacingState].
     */
    fun clear() {
        // These are the same defaults used at construction.
        outcomeModels.value = emptyListSlice()
        message.value = null
        loading.value = false
    }

    /**
     * Sets the given [message] value.
     *
     * @param message The message value to be set.
     */
    fun setMessage(message: StringResource?) {
        this.message.value = message
    }

    /**
     * Sets the given [virtualRacingOutcomeModels] value.
     *
     * @param virtualRacingOutcomeModels The [VirtualRacingOutcomeModel] value to be set.
     */
    fun setOutcomeModels(virtualRacingOutcomeModels: ListSlice<VirtualRacingOutcomeModel>) {
        this.outcomeModels.value = virtualRacingOutcomeModels
    }

    /**
     * Returns the MutableState itself, so callers can observe it in composition and can also write
     * to it.
     */
    fun getMessage() = message

    fun getOutcomeModels() = outcomeModels

    fun getLoading() = loading
}
