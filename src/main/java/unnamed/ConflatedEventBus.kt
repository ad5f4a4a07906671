package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

class ConflatedEventBus<T : Any>(initialValue: T? = null) {

    /**
     * The counter starts at Int.MIN_VALUE. A null initial value is never delivered to collectors.
     */
    private val stateFlow: MutableStateFlow<Pair<Int, T?>> =
        MutableStateFlow(Pair(Int.MIN_VALUE, initialValue))

    val flow: Flow<T> =
        stateFlow.mapNotNull { it.second }

    fun post(data: T) {
        // A new counter value makes every post distinct, even for equal data
        stateFlow.value = Pair(stateFlow.value.first + 1, data)
    }
}
