package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BetslipHolder {
    private val mutableState: MutableStateFlow<ApiResult2<OrderItem>?> = MutableStateFlow(null)

    val state: StateFlow<ApiResult2<OrderItem>?> = mutableState.asStateFlow()

    fun setBetslip(betslip: ApiResult2<OrderItem>?) {
        // Publish the betslip; it stays the state until the next one is set
        mutableState.update { betslip }
    }
}
