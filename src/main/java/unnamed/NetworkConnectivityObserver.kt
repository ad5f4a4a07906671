/*
 * Passes default-network events to a ScanListener: an available network calls onStart and a lost
 * network calls onStop.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

class NetworkConnectivityObserver(
    private val connectivityManager: ConnectivityManager
) : SealedUiBase() {
    private var callback: ScanListener? = null
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                callback?.onStart()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                callback?.onStop()
            }
        }

    override fun subscribe(callback: ScanListener) {
        this.callback = callback
        // The listener first gets onStop, so it treats the network as down until the system
        // reports an available network.
        this.callback?.onStop()
        // The same networkCallback instance is registered on every subscribe, so each subscribe
        // should be followed by an unsubscribe before the next one.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unsubscribe() {
        // The listener is cleared before unregistering, so any callback that arrives late reaches
        // a null listener and does nothing.
        callback = null
        connectivityManager.unregisterNetworkCallback(networkCallback)

    }


}
