/*
 * Exposes registerDefaultNetworkCallback under a shorter extension name.
 */
package unnamed

import android.net.ConnectivityManager

public fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
