/*
 * Turns Bluetooth state broadcasts into a shared flow of connection states. A callback flow sends
 * the adapter's state, registers a receiver for changes, and unregisters it on close. Live
 * receivers sit in a set guarded by the instance's lock, which release and unsubscribe both take.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

/**
 * The state of the device's Bluetooth: the current state first, then each change the system
 * broadcasts (ACTION_STATE_CHANGED), while collected.
 */
class BluetoothStatusBroadcast(private val context: Context) {
    private val registered = mutableSetOf<BroadcastReceiver>()

    private fun state(enabled: Boolean) = if (enabled) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    /**
     * Each call builds a new shared flow. WhileSubscribed(0) starts the receiver with the first
     * collector, stops it when the last one leaves and drops the replayed value, so a later
     * collector first gets a fresh reading.
     */
    fun bluetoothStatusFlow(): Flow<ConnectionState> = callbackFlow {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        trySend(state(adapter?.isEnabled == true))
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only STATE_ON counts as connected; STATE_TURNING_ON, STATE_TURNING_OFF and a
                // missing extra all map to DISCONNECTED.
                trySend(state(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON))
            }
        }
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(r, filter)
        }
        synchronized(this@BluetoothStatusBroadcast) { registered += r }
        awaitClose { release(r) }
    }.shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(replayExpirationMillis = 0), replay = 1)

    @Synchronized
    private fun release(r: BroadcastReceiver) {
        // remove returns false once unsubscribe has cleared the receiver, so it is never
        // unregistered twice.
        if (registered.remove(r)) context.unregisterReceiver(r)
    }

    /** Stops listening; nothing happens when not listening (the flow's end and its owner may both call it, from two threads). */
    @Synchronized
    fun unsubscribe() {
        registered.forEach { context.unregisterReceiver(it) }
        registered.clear()
    }
}
