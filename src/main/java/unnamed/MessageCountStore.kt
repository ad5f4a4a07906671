/*
 * A process-wide message count exposed as a StateFlow that starts at 0. Writers call
 * updateMessageCount, and collectors receive the latest value.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MessageCountStore {
    private val _messageCount = MutableStateFlow(0)
    val messageCount: StateFlow<Int> = _messageCount.asStateFlow()

    fun updateMessageCount(messageCount: Int) {
        _messageCount.value = messageCount
    }

    companion object {
        @Volatile
        private var instance: MessageCountStore? = null

        fun getInstance(): MessageCountStore =
            instance ?: synchronized(this) {
                instance ?: MessageCountStore().also { instance = it }
            }
    }
}
