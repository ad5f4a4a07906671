package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

/**
 * Represents state of [LocationManager]
 *
 * @param context [Context] of calling place
 * @param locationManager states [LocationManager]
 * */
class LocationStatusBroadcast(private val context: Context, private val locationManager: LocationManager) {
    /**
     * Represents [BroadcastReceiver] which receives all broadcasts
     * */
    private var receiver: BroadcastReceiver? = null
    private val filter: IntentFilter by lazy { IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION) }
    private fun registerReceiver() {
        Timber.tag(LocationStatusBroadcast::class.simpleName.toString()).d("subscribeOnChanges")
        // From Android 14 the export flag is passed explicitly. Not exported means other apps
        // cannot deliver to this receiver, while system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Returns [ConnectionState] depending on state of [locationManager]
     * [BroadcastReceiver] subscribes on changes of location state
     * */
    fun locationStatusFlow(): Flow<ConnectionState> = callbackFlow<ConnectionState> {
        // The current state is sent first, so collectors get a value before any provider change
        // happens.
        if (LocationUtils.isLocationEnabled(locationManager)) {
            trySend(ConnectionState.CONNECTED)
        } else {
            trySend(ConnectionState.DISCONNECTED)
        }

        // The field must be set before registerReceiver(), which registers whatever receiver the
        // field holds.
        val flowReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (LocationUtils.isLocationEnabled(locationManager)) {
                    trySend(ConnectionState.CONNECTED)
                } else {
                    trySend(ConnectionState.DISCONNECTED)
                }
            }
        }
        synchronized(this@LocationStatusBroadcast) {
            receiver = flowReceiver
            registerReceiver()
        }
        // This keeps the flow alive until collection stops, then unregisters the receiver.
        awaitClose {
            synchronized(this@LocationStatusBroadcast) {
                if (receiver === flowReceiver) {
                    unsubscribe()
                } else {
                    try {
                        context.unregisterReceiver(flowReceiver)
                    } catch (e: IllegalArgumentException) {
                        Timber.tag(LocationStatusBroadcast::class.simpleName.toString()).d(e)
                    }
                }
            }
        }
    }.shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Unsubscribe from changes
     * */
    @Synchronized
    fun unsubscribe() {
        Timber.tag(LocationStatusBroadcast::class.simpleName.toString()).d("unsubscribe")
        // This unregisters only the receiver currently held in the field, once: the flow's end and
        // its owner's cleanup both call this, from two threads, and a second unregister throws.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
