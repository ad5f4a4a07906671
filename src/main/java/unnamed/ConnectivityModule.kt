/*
 * Builds the network monitoring chain by hand. The Application's system ConnectivityManager goes
 * into a NetworkConnectivityObserver, which is returned as SealedUiBase. ConnectivityState2 then
 * wraps that observer. The calls have to run in this order, because each factory takes the
 * previous one's result.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

object ConnectivityModule {

    fun provideNetworkMonitor(monitor: SealedUiBase): ConnectivityState2 {
        return ConnectivityState2(monitor)
    }

    fun provideConnectivityManager(
        application: Application,
    ): ConnectivityManager {
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun provideConnectivityObserver(
        connectivityManager: ConnectivityManager,
    ): SealedUiBase {
        return NetworkConnectivityObserver(
            connectivityManager = connectivityManager,
        )
    }
}
