package unnamed

/**
 * Publishes [ConnectionState] updates from the connectivity monitor while active.
 */
class ConnectivityState2(
    private val connectivityMonitor: SealedUiBase
) : TrackedLiveData<ConnectionState>() {

    /**
     * onStart publishes CONNECTED and onStop publishes DISCONNECTED.
     */
    private val listener = object : ScanListener {
        override fun onStart() {
            publish(ConnectionState.CONNECTED)
        }

        override fun onStop() {
            publish(ConnectionState.DISCONNECTED)
        }
    }

    override fun onActivate() {
        super.onActivate()
        connectivityMonitor.subscribe(listener)
    }

    /**
     * Unsubscribes before super.onDeactivate, the reverse of the order in onActivate.
     */
    override fun onDeactivate() {
        connectivityMonitor.unsubscribe()
        super.onDeactivate()
    }
}
