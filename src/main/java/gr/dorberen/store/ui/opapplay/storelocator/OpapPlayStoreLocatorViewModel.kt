/*
 * Loads the user's last known location and the nearby stores after a short wait, then publishes
 * the mapped stores and filter groups through LiveData for a store locator screen.
 * initStoreLocator has to finish before filtering does anything, because toggleFilter and
 * filterStores only read mappedStores and filterGroupItems, which it fills. Toggling a filter
 * flips its selected flag and rebuilds the visible list from mappedStores. Store taps and
 * filtering log analytics events in separate tasks and publish a store id or coordinates through
 * SingleLiveEvent fields.
 */
package gr.dorberen.store.ui.opapplay.storelocator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.FilterGroup
import unnamed.FilterItem
import unnamed.FilterStoresEvent
import unnamed.GetLatestKnownLocationUseCase
import unnamed.GetOpapPlayStoresUseCase
import unnamed.OpapPlayStore
import unnamed.OpapPlayStoreFiltersUiMapper
import unnamed.OpapPlayStoresUiMapper
import unnamed.AnalyticsEvent
import unnamed.SingleLiveEvent
import unnamed.UserLocation
import unnamed.ViewStoreDetailsEvent
import unnamed.ViewStoreEvent
import unnamed.ViewStoreOnMapEvent

class OpapPlayStoreLocatorViewModel(
    private val getLatestKnownLocationUseCase: GetLatestKnownLocationUseCase,
    private val getOpapPlayStoresUseCase: GetOpapPlayStoresUseCase,
    private val opapPlayStoresUiMapper: OpapPlayStoresUiMapper,
    private val opapPlayStoreFiltersUiMapper: OpapPlayStoreFiltersUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    companion object {
        val storeFilterNames = listOf("INSPIRED", "SYNOT", "IGT", "EGT", "SG")
    }

    private val _navigation = MutableLiveData<NavDirections>()
    val navigation: LiveData<NavDirections> = _navigation
    private val _refreshEvent = MutableLiveData<Unit>()
    val refreshEvent: LiveData<Unit> = _refreshEvent
    private val _userLocation = MutableLiveData<UserLocation>()
    val userLocation: LiveData<UserLocation> = _userLocation
    private val _stores = MutableLiveData<List<OpapPlayStore>?>()
    val stores: LiveData<List<OpapPlayStore>?> = _stores
    private val _filterGroups = SingleLiveEvent<List<FilterGroup>>()
    val filterGroups: LiveData<List<FilterGroup>> = _filterGroups
    private val _storeId = SingleLiveEvent<String>()
    val storeId: LiveData<String> = _storeId
    private val _storeLocation = SingleLiveEvent<Pair<Double, Double>>()
    val storeLocation: LiveData<Pair<Double, Double>> = _storeLocation

    /**
     * Full mapped list from the last load; filterStores always starts from a copy of it, so
     * filtering never removes stores from it.
     */
    var mappedStores = listOf<OpapPlayStore>()
    var filterGroupItems = listOf<FilterGroup>()

    fun initStoreLocator() {
        launch {
            delay(600L)
            val location = getLatestKnownLocationUseCase.execute()
            _userLocation.value = location
            val stores = getOpapPlayStoresUseCase.execute(location.latitude, location.longitude)
            // The UI mapper gets the location as well as the raw stores, while the filter mapper
            // below builds groups from the raw stores only.
            mappedStores = opapPlayStoresUiMapper.map(location, stores)
            _stores.value = mappedStores
            filterGroupItems = opapPlayStoreFiltersUiMapper.map(stores)
            _filterGroups.value = filterGroupItems
        }
    }

    fun openStore(storeId: Long) {
        logAnalyticEvent(ViewStoreEvent(storeId = storeId.toString()))
        _storeId.value = storeId.toString()
    }

    fun showStoreOnMap(storeId: Long, lat: Double, lng: Double) {
        logAnalyticEvent(ViewStoreOnMapEvent(storeId = storeId.toString()))
        _storeLocation.value = Pair(lat, lng)
    }

    /**
     * Matches by id in every group, so an id that appears in two groups is flipped in both; the
     * whole list is then filtered again.
     */
    fun toggleFilter(filterItem: FilterItem) {
        filterGroupItems.forEach { filterGroup ->
            val filter = filterGroup.items.firstOrNull { it.id == filterItem.id }

            filter?.let {
                it.selected.value = !it.selected.value
            }
        }

        filterStores()
    }

    fun onStoreSelected(store: OpapPlayStore) {
        logAnalyticEvent(ViewStoreDetailsEvent(storeId = store.id.toString()))
    }

    fun onRefresh() {
        emitRefresh()
    }

    private fun filterStores() {
        launchTask {
            // Copy, so retainAll below trims only this list; filteredStores is the same list
            // object, not a second copy.
            val storesList = mappedStores.toMutableList()
            val filterItems = mutableListOf<FilterItem>()
            filterGroupItems.forEach { filterGroup -> filterItems.addAll(filterGroup.items) }

            // Store types combine with OR: selecting both PLAY_STORE and OPAP_STORE keeps stores
            // of either type, and selecting neither skips the type check.
            val storeFilters = filterItems.filter {
                (it.id == "PLAY_STORE" || it.id == "OPAP_STORE") && it.selected.value
            }.mapNotNull { it.id }

            val is24HourFilter = filterItems.filter { it.id == "24hour" && it.selected.value }.mapNotNull { it.id }

            // Every other selected id counts as a feature filter; a store passes if it has at
            // least one of them, e.g. selected [A, B] keeps a store with features [B].
            val otherFilters = filterItems.filter {
                it.id != "PLAY_STORE" && it.id != "OPAP_STORE" &&
                        it.id != "24hour" && it.id != "HD" && it.selected.value
            }.mapNotNull { it.id }

            // True only when an HD item exists and is selected.
            val hdFilter = filterItems.firstOrNull { it.id == "HD" }?.selected?.value == true

            var filteredStores = storesList

            // The categories are applied one after another, so a store must pass every active
            // category.
            if (storeFilters.isNotEmpty()) {
                logAnalyticEvent(FilterStoresEvent(storeFilterValues = formatFilters(storeFilters)))
                filteredStores.retainAll { it.type.name in storeFilters }
            }

            if (is24HourFilter.isNotEmpty()) {
                logAnalyticEvent(FilterStoresEvent(storeFilterValues = formatFilters(is24HourFilter)))
                filteredStores.retainAll { it.is24Hour }
            }

            if (hdFilter) {
                filteredStores.retainAll { it.isHd }
            }

            if (otherFilters.isNotEmpty()) {
                logAnalyticEvent(FilterStoresEvent(storeFilterValues = formatFilters(otherFilters)))
                filteredStores.retainAll { store -> otherFilters.intersect(store.features.toSet()).isNotEmpty() }
            }

            // Observers get null first and the filtered list 400 ms later, instead of the new list
            // replacing the old one directly.
            _stores.value = null

            delay(400L)

            _stores.value = filteredStores
        }
    }

    /**
     * Builds a bracketed, comma-separated string, e.g. [A, B] becomes "[A,B]" and [24hour] becomes
     * "[24hour]".
     */
    private fun formatFilters(listFilterValues: List<String>) = listFilterValues.joinToString(",", "[", "]")

    /**
     * Each event is logged in its own task, so the caller goes on without waiting for logCase to
     * return.
     */
    private fun logAnalyticEvent(event: AnalyticsEvent) {
        launchTask {
            logEventUseCase.logCase(event)
        }
    }

    private fun emitRefresh() {
        _refreshEvent.value = Unit
    }

}
