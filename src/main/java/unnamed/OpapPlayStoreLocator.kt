/*
 * Finds venues near a location and shapes them for the store locator screen.
 * GetOpapPlayStoresUseCase fetches the remote list. OpapPlayStoresUiMapper keeps the venues that
 * have coordinates, measures their distance and sorts them, and OpapPlayStoreFiltersUiMapper
 * builds the filter groups from the same remote list. Each FilterItem holds its own Compose state,
 * so toggling a chip recomposes that chip without rebuilding the groups. StoreLocatorScreen starts
 * the locator once, renders the view model's stores and filters, and sends selections, filter
 * toggles and web or map requests back to it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.data.opapplay.store.model.OpapPlayStoresRequest
import gr.dorberen.store.data.opapplay.store.model.RemoteOpapPlayStore
import gr.dorberen.store.domain.opapplay.store.entity.OpapPlayStoreVenueType
import gr.dorberen.store.ui.opapplay.storelocator.OpapPlayStoreLocatorViewModel
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

/** The venues near a point. */
class GetOpapPlayStoresUseCase(private val repository: OpapPlayRepository) {
    /**
     * CancellationException is rethrown so the caller's coroutine still stops. Every other failure
     * becomes an empty list, which looks the same as having no venues nearby.
     */
    suspend fun execute(latitude: Double, longitude: Double): List<RemoteOpapPlayStore> = try {
        repository.getStores(OpapPlayStoresRequest(latitude, longitude))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }
}

/** A venue as the locator lists it. */
data class OpapPlayStore(
    val id: Long,
    val name: String,
    val address: String,
    val type: OpapPlayStoreVenueType,
    val is24Hour: Boolean,
    val isHd: Boolean,
    /** The makers of its machines. */
    val features: List<String>,
    val latitude: Double,
    val longitude: Double,
    val distanceKm: Double,
)

/** The venues nearest first, with their distance from [location]. */
class OpapPlayStoresUiMapper {
    /**
     * Venues missing either coordinate are dropped before measuring. The rest are sorted by
     * distance, nearest first.
     */
    fun map(location: UserLocation, stores: List<RemoteOpapPlayStore>): List<OpapPlayStore> = stores.mapNotNull { store ->
        val lat = store.latitude ?: return@mapNotNull null
        val lng = store.longitude ?: return@mapNotNull null
        // distanceBetween writes the distance in metres into result[0], and only that first
        // element is read.
        val result = FloatArray(1)
        android.location.Location.distanceBetween(location.latitude, location.longitude, lat, lng, result)
        // A missing id becomes 0 and a missing venue type takes the enum's store default. The
        // 24-hour and HD flags are true only for the exact string "1". Makers are split on commas,
        // trimmed and emptied of blanks, so "A, B," gives ["A", "B"]. Metres are divided by 1000,
        // so 1534 m gives 1.534 km.
        OpapPlayStore(
            id = store.ret_cd ?: 0,
            name = store.storeDesc.orEmpty(),
            address = store.fullAddress.orEmpty(),
            type = store.venueType ?: OpapPlayStoreVenueType.OPAP_STORE,
            is24Hour = store.twentyFourHours == "1",
            isHd = store.hdFlag == "1",
            features = store.vendorName.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() },
            latitude = lat,
            longitude = lng,
            distanceKm = result[0] / 1000.0,
        )
    }.sortedBy { it.distanceKm }
}

/** A filter of the locator: its id and whether it is chosen. */
class FilterItem(val id: String?, val label: String) {
    /**
     * Each item owns its selection, which starts false. Building new groups therefore starts every
     * filter unselected.
     */
    val selected: MutableState<Boolean> = mutableStateOf(false)
}

/**
 * A group's items can be empty, as the makers group is when no maker name is in the list of known
 * names.
 */
class FilterGroup(val titleResId: Int, val items: List<FilterItem>)

/** The venue kinds, the opening and screen filters, and the makers the venues' machines come from. */
class OpapPlayStoreFiltersUiMapper(private val context: android.content.Context) {
    fun map(stores: List<RemoteOpapPlayStore>): List<FilterGroup> {
        // Names are split and trimmed, but blanks are not removed here. Only names in
        // storeFilterNames are kept, in that list's order, so a blank or unknown maker never
        // becomes a chip.
        val makers = stores.flatMap { it.vendorName.orEmpty().split(",").map(String::trim) }.toSet()
        return listOf(
            FilterGroup(R.string.opap_play_filter_venues, listOf(
                FilterItem("PLAY_STORE", context.getString(R.string.opap_play_filter_play_store)),
                FilterItem("OPAP_STORE", context.getString(R.string.opap_play_filter_store)),
            )),
            FilterGroup(R.string.opap_play_filter_opening, listOf(
                FilterItem("24hour", context.getString(R.string.opap_play_filter_24h)),
                FilterItem("HD", context.getString(R.string.opap_play_show_hd)),
            )),
            FilterGroup(R.string.opap_play_filter_makers, OpapPlayStoreLocatorViewModel.storeFilterNames.filter { it in makers }.map { FilterItem(it, it) }),
        )
    }
}

/**
 * Each event sends a fixed key with the store id as its only parameter.
 */
class ViewStoreEvent(storeId: String) : AnalyticsEvent(eventKey = "PLAY_VIEW_STORE", params = mapOf("storeId" to storeId))
class ViewStoreOnMapEvent(storeId: String) : AnalyticsEvent(eventKey = "PLAY_VIEW_STORE_ON_MAP", params = mapOf("storeId" to storeId))
class ViewStoreDetailsEvent(storeId: String) : AnalyticsEvent(eventKey = "PLAY_VIEW_STORE_DETAILS", params = mapOf("storeId" to storeId))
/**
 * The filters are sent as one string; how they are joined is up to the caller.
 */
class FilterStoresEvent(storeFilterValues: String) : AnalyticsEvent(eventKey = "PLAY_FILTER_STORES", params = mapOf("filters" to storeFilterValues))

/** A view model in the store, extras and factory given (createViewModelLazy's). */
object ViewModelLazies {
    /**
     * The three producers are passed through unchanged. The returned Lazy resolves the view model
     * from the store on first access, not here.
     */
    fun <VM : ViewModel> create(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: () -> ViewModelProvider.Factory,
    ): Lazy<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)
}

/** View binding of res/layout/store_locator.xml. */
class StoreLocatorBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.store_locator, null, false))

        @JvmStatic
        fun bind(view: View) = StoreLocatorBinding(view, view.findViewById(R.id.composeView))
    }
}

/** The venues near the player, their filters, each one's web page and map, and the way back. */
@Composable
fun StoreLocatorScreen(viewModel: OpapPlayStoreLocatorViewModel) {
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.initStoreLocator() }
    val stores by viewModel.stores.observeAsState()
    // Until this LiveData emits, the view model's filterGroupItems are shown instead.
    val groups by viewModel.filterGroups.observeAsState()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.opap_play_section_venues), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        (groups ?: viewModel.filterGroupItems).forEach { group ->
            Text(stringResource(group.titleResId), fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Reading item.selected.value makes each chip recompose when toggleFilter changes
                // that item's state.
                group.items.forEach { item ->
                    FilterChip(selected = item.selected.value, onClick = { viewModel.toggleFilter(item) }, label = { Text(item.label) })
                }
            }
        }
        // Copied into a local because a delegated property cannot be smart-cast after the null
        // check.
        val current = stores
        // Null means not loaded yet. An empty list shows neither the loading text nor any rows.
        if (current == null) Text(stringResource(R.string.opap_play_loading))
        current?.forEach { store ->
            Column(Modifier.fillMaxWidth().clickable { viewModel.onStoreSelected(store) }) {
                Text(store.name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(store.address)
                // Uses one decimal and the default locale, so 2.345 km shows as "2.3", or "2,3"
                // where a comma is the decimal mark.
                Text(stringResource(R.string.opap_play_distance, "%.1f".format(store.distanceKm)))
                Row {
                    TextButton(onClick = { viewModel.openStore(store.id) }) { Text(stringResource(R.string.opap_play_web_page)) }
                    TextButton(onClick = { viewModel.showStoreOnMap(store.id, store.latitude, store.longitude) }) { Text(stringResource(R.string.opap_play_map)) }
                }
            }
        }
        // The back button is wired to onRefresh; what it does is decided by the view model.
        TextButton(onClick = viewModel::onRefresh) { Text(stringResource(R.string.opap_play_back)) }
    }
}
