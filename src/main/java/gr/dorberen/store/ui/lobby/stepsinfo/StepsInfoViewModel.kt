/*
 * Keeps three flags (in store, Bluetooth on, location on) and, whenever one of them changes,
 * rebuilds the whole step list through the builder from all three current values and publishes it
 * on stepItems. Bluetooth and location changes arrive from two broadcast flows that
 * subscribeStatusFlows starts collecting. Store changes arrive through updateStoreData calls.
 * Tapping a Bluetooth or location step emits the matching system settings action string for the
 * view to open. onCleared tells both broadcasts to unsubscribe.
 */
package gr.dorberen.store.ui.lobby.stepsinfo

import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import timber.log.Timber
import unnamed.BaseViewModel
import unnamed.BluetoothStatusBroadcast
import unnamed.ConnectionState
import unnamed.LocationStatusBroadcast
import unnamed.StepType
import unnamed.StepUiItem
import unnamed.StepsItemBuilder
import unnamed.StoreDataState
import unnamed.StoreStatus
import unnamed.TrackedLiveData

class StepsInfoViewModel(
    private val stepsUiMapper: StepsItemBuilder,
    private val bluetoothStatusBroadcast: BluetoothStatusBroadcast,
    private val locationStatusBroadcast: LocationStatusBroadcast
) : BaseViewModel() {

    private val _pages = TrackedLiveData<Triple<Int, Bundle, NavOptions?>>()
    val pages: LiveData<Triple<Int, Bundle, NavOptions?>> = _pages

    /**
     * Carries an android.provider.Settings action constant, which is a string that can be used as
     * an intent action to open that settings screen.
     */
    private val _settingsAction = TrackedLiveData<String>()
    val settingsAction: LiveData<String> = _settingsAction

    private val _stepItems = MutableLiveData<List<StepUiItem>>()
    val stepItems: LiveData<List<StepUiItem>> = _stepItems

    /**
     * All three flags start false, so until each source reports, the steps are built as if the
     * user is outside the store and both radios are off.
     */
    private var inStore: Boolean = false
    private var bluetoothEnabled: Boolean = false
    private var locationEnabled: Boolean = false

    /**
     * Only the Bluetooth and location steps lead to a settings screen; taps on the other step
     * types do nothing.
     */
    fun onItemClick(item: StepUiItem) {
        when (item.type) {
            StepType.BLUETOOTH ->
                _settingsAction.value = Settings.ACTION_BLUETOOTH_SETTINGS
            StepType.LOCATION ->
                _settingsAction.value = Settings.ACTION_LOCATION_SOURCE_SETTINGS

            StepType.STEPS_TITLE, StepType.BEACONS, StepType.CONSULT -> {}
        }
    }


    /**
     * Starts two independent collectors, and each redraws the list using the other flag's last
     * stored value.
     */
    fun subscribeStatusFlows() {
        subscribeBluetoothStatusFlow()
        subscribeLocationStatusFlow()
    }

    fun subscribeBluetoothStatusFlow() {
        launch {
            bluetoothStatusBroadcast
                .bluetoothStatusFlow()
                .collect { status ->

                    Timber.tag("BluetoothStatusFlow").d("location status: $status")
                    Timber.tag("BluetoothStatusFlow").d("bluetooth status: $status")
                    Timber.tag("BluetoothStatusFlow").d("lastInStore status: $inStore")

                    // The flag is stored before building so that the location collector and
                    // updateStoreData use this latest value. Only CONNECTED counts as enabled, so
                    // every other ConnectionState turns the Bluetooth step off.
                    bluetoothEnabled = status == ConnectionState.CONNECTED

                    // Every StepType entry is passed, so the builder decides which steps appear
                    // and in what state.
                    _stepItems.value = stepsUiMapper.buildItems(
                        items = StepType.entries.toTypedArray(),
                        inStore = inStore,
                        bluetoothEnabled = status == ConnectionState.CONNECTED,
                        locationEnabled = locationEnabled
                    )
                }
        }

    }

    fun subscribeLocationStatusFlow() {
        launch {
            locationStatusBroadcast
                .locationStatusFlow()
                .collect { status ->

                    Timber.tag("LocationStatusFlow").d("location status: $status")
                    Timber.tag("LocationStatusFlow").d("bluetooth status: $status")
                    Timber.tag("LocationStatusFlow").d("lastInStore status: $inStore")

                    // Same rule as for Bluetooth: only CONNECTED counts as enabled.
                    locationEnabled = status == ConnectionState.CONNECTED

                    _stepItems.value = stepsUiMapper.buildItems(
                        items = StepType.entries.toTypedArray(),
                        inStore = inStore,
                        bluetoothEnabled = bluetoothEnabled,
                        locationEnabled = status == ConnectionState.CONNECTED
                    )
                }
        }
    }

    fun updateStoreData(storeState: StoreDataState?) {
        launch {
            // A null storeState or any status other than IN_STORE sets this to false.
            inStore = storeState?.status == StoreStatus.IN_STORE

            Timber.tag("updateStoreData").d("bluetooth status: $bluetoothEnabled")
            Timber.tag("updateStoreData").d("inStore status: $inStore")

            _stepItems.value = stepsUiMapper.buildItems(
                items = StepType.entries.toTypedArray(),
                inStore = storeState?.status == StoreStatus.IN_STORE,
                bluetoothEnabled = bluetoothEnabled,
                locationEnabled = locationEnabled
            )
        }
    }


    override fun onCleared() {
        // Both broadcasts are released before the base class clears the ViewModel.
        bluetoothStatusBroadcast.unsubscribe()
        locationStatusBroadcast.unsubscribe()
        super.onCleared()
    }

}
