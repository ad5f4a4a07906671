package unnamed

/**
 * Publishes [ConnectionState] updates from the connectivity monitor while active.
 */
class ConnectivityState2(
    private val connectivityMonitor: SealedUiBase
) : TrackedLiveData<ConnectionState>() {

    /**
     * onStart posts CONNECTED and onStop posts DISCONNECTED.
     */
    private val listener = object : ScanListener {
        override fun onStart() {
            postValue(ConnectionState.CONNECTED)
        }

        override fun onStop() {
            postValue(ConnectionState.DISCONNECTED)
        }
    }

    override fun onActive() {
        super.onActive()
        connectivityMonitor.subscribe(listener)
    }

    /**
     * Unsubscribes before super.onInactive, the reverse of the order in onActive.
     */
    override fun onInactive() {
        connectivityMonitor.unsubscribe()
        super.onInactive()
    }
}
