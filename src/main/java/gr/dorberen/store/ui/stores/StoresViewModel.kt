/*
 * Supplies the stores screen with the user's last known location and the stores near it, already
 * mapped to cluster items. loadStores runs in the base view model's launch and publishes the
 * location first, then the store list, through read-only LiveData.
 */
package gr.dorberen.store.ui.stores

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.GetLatestKnownLocationUseCase
import unnamed.GetStoresUseCase
import unnamed.StoreClusterItem
import unnamed.StoresClusterMapper
import unnamed.TrackedLiveData
import unnamed.UserLocation

class StoresViewModel(
    private val getStoresUseCase: GetStoresUseCase,
    private val getLatestKnownLocationUseCase: GetLatestKnownLocationUseCase,
    private val storesClusterMapper: StoresClusterMapper
) : BaseViewModel() {

    private val _location = TrackedLiveData<UserLocation>()
    val location: LiveData<UserLocation> = _location

    private val _stores = TrackedLiveData<List<StoreClusterItem>>()
    val stores: LiveData<List<StoreClusterItem>> = _stores

    private val _selectedStore = TrackedLiveData<StoreClusterItem>()
    val selectedStore: LiveData<StoreClusterItem> = _selectedStore

    /**
     * Each call fetches the location and stores again. The location is published before the store
     * fetch, so the camera can move while stores are still loading. userLocation is also handed to
     * the mapper together with the fetched stores.
     */
    fun loadStores() {
        launch {
            val userLocation = getLatestKnownLocationUseCase.execute()
            _location.value = userLocation
            val storesCluster =
                storesClusterMapper.toClusterItems(
                    userLocation,
                    getStoresUseCase(userLocation.latitude, userLocation.longitude)
                )
            _stores.value = storesCluster
        }
    }
}
