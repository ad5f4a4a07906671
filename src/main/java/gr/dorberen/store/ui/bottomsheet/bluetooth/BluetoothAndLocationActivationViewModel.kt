/*
 * Turns two connection-state flows into two boolean LiveData streams for the UI.
 * startObservingStatus starts one coroutine per broadcast through the base class's launch. A
 * private collector handles each flow: it maps the emitted state to a boolean, stores it in a
 * shadow field, then publishes it to the matching MutableLiveData. onCleared calls unsubscribe on
 * both broadcasts before the base cleanup runs.
 */
package gr.dorberen.store.ui.bottomsheet.bluetooth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import unnamed.BaseViewModel
import unnamed.BluetoothStatusBroadcast
import unnamed.ConnectionState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LocationStatusBroadcast
class BluetoothAndLocationActivationViewModel(
    private val bluetoothStatusBroadcast: BluetoothStatusBroadcast,
    private val locationStatusBroadcast: LocationStatusBroadcast
) : BaseViewModel() {

    /**
     * Each field keeps the latest mapped value for its source, written only by that source's
     * collector.
     */
    private var isBluetoothConnected = false
    private var isLocationConnected = false

    private val mutableBluetoothStatus = MutableLiveData<Boolean>()
    val bluetoothStatus: LiveData<Boolean> = mutableBluetoothStatus

    private val mutableLocationStatus = MutableLiveData<Boolean>()
    val locationStatus: LiveData<Boolean> = mutableLocationStatus

    fun startObservingStatus() {
        subscribeBluetoothStatusFlow()
        subscribeLocationStatusFlow()
    }

    /**
     * Calling this again starts a second collector on a new flow, because nothing guards against
     * repeated subscription.
     */
    fun subscribeBluetoothStatusFlow() {
        launch {
            bluetoothStatusBroadcast.bluetoothStatusFlow().collect(BluetoothStatusCollector(this@BluetoothAndLocationActivationViewModel))
        }
    }

    fun subscribeLocationStatusFlow() {
        launch {
            locationStatusBroadcast.locationStatusFlow().collect(LocationStatusCollector(this@BluetoothAndLocationActivationViewModel))
        }
    }

    /**
     * The broadcasts are unsubscribed before super.onCleared, so the base cleanup runs last.
     */
    override fun onCleared() {
        bluetoothStatusBroadcast.unsubscribe()
        locationStatusBroadcast.unsubscribe()
        super.onCleared()
    }

    private class LocationStatusCollector(
        private val model: BluetoothAndLocationActivationViewModel
    ) : FlowCollector<ConnectionState> {
        override suspend fun emit(status: ConnectionState) {
            Timber.tag("LocationStatusFlow").d("location status: $status")
            // Any state other than CONNECTED, including intermediate ones, maps to false.
            model.isLocationConnected = status == ConnectionState.CONNECTED
            // Setting value directly rather than through postValue requires this flow to be
            // collected on the main thread.
            model.mutableLocationStatus.value = model.isLocationConnected
        }
    }

    private class BluetoothStatusCollector(
        private val model: BluetoothAndLocationActivationViewModel
    ) : FlowCollector<ConnectionState> {
        override suspend fun emit(status: ConnectionState) {
            Timber.tag("BluetoothStatusFlow").d("bluetooth status: $status")
            model.isBluetoothConnected = status == ConnectionState.CONNECTED
            model.mutableBluetoothStatus.value = model.isBluetoothConnected
        }
    }
}
