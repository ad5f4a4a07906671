package unnamed

class StateHolder {

    private val lock = Mutex()
    /**
     * Starts null. Reads through getState are tracked by snapshot observers.
     */
    private val stateHolder = mutableStateOf<StateContent?>(null)

    fun getState(): StateContent? = stateHolder.value
}
