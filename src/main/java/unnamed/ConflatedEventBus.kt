package unnamed

class ConflatedEventBus<T : Any>(initialValue: T? = null) {

    /**
     * The counter starts at Int.MIN_VALUE. A null initial value is never delivered to collectors.
     */
    private val stateFlow: CompareAndSetValue<Pair<Int, T?>> =
        createStateFlow(Pair(Int.MIN_VALUE, initialValue))

    val flow: Flow<T> =
        ValueFlow(stateFlow)

    fun post(data: T) {
        // A new counter value makes every post distinct, even for equal data
        stateFlow.value = Pair(stateFlow.value.first + 1, data)
    }
}
