package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the wallet's last session (address, login time, inactivity logout) as the wallet login sets it. */
class Clock5 {
    private val lastSession = MutableStateFlow(LastSessionData())

    fun build(lastSessionData: LastSessionData) {
        lastSession.value = lastSessionData
    }
}
