/*
 * A process-wide loading flag: show() sets it true, hide() sets it false, and collectors of
 * loading get each new value. StateFlow skips a value equal to the current one, so two show()
 * calls in a row emit once. Callers share one instance through getOrCreate.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OpenBetAuthenticationBroadcast {
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    fun show() {
        _loading.value = true
    }

    fun hide() {
        _loading.value = false
    }

    companion object {
        @Volatile
        private var INSTANCE: OpenBetAuthenticationBroadcast? = null

        /**
         * Returns the cached instance when set; otherwise creates one under the companion's lock
         * and caches it.
         */
        fun getOrCreate(): OpenBetAuthenticationBroadcast {
            return INSTANCE ?: synchronized(this) {
                // Checking again under the lock means two callers that both saw null on the fast
                // path still end up with the same instance.
                val instance = INSTANCE ?: OpenBetAuthenticationBroadcast()
                INSTANCE = instance
                instance
            }
        }
    }
}
