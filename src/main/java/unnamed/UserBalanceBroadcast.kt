package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The player's balance as last fetched. One instance for the app. */
class UserBalanceBroadcast {
    private val mutableBalance = MutableStateFlow(0.0)
    val balance: StateFlow<Double> = mutableBalance.asStateFlow()

    fun setBalance(balance: Double) {
        mutableBalance.value = balance
    }
}
