/*
 * Shows stores on a map around the user's position. Once location permission is granted, the
 * MapView loads the map asynchronously, and onMapReady builds a ClusterManager. If device location
 * services are on, onMapReady also turns on the my-location layer and asks the view model to load
 * stores. The view model's LiveData then moves the camera, refills the clustered markers and, when
 * a store is tapped, fills and shows the details card. The MapView must receive onCreate before
 * getMapAsync, and it then gets each fragment lifecycle event forwarded to it.
 */
package gr.dorberen.store.ui.stores

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.model.LatLng
import unnamed.BaseBindingFragment
import unnamed.FragmentStoresBinding
import unnamed.LocationUtils
import unnamed.R
import unnamed.StoreClusterItem
import unnamed.StoreRenderer
import unnamed.ThemeMode
import unnamed.UserLocation
import unnamed.dialPhone
import unnamed.getStatusBarHeight
import unnamed.hideKeyboard
import unnamed.openGoogleMapsNavigation
import unnamed.requestPermissions

class StoresFragment : BaseBindingFragment<FragmentStoresBinding>(), OnMapReadyCallback {

    private val viewModel: StoresViewModel by viewModels()

    /**
     * Read lazily on first use in setupToolbar and used as top padding so the toolbar content sits
     * below the status bar.
     */
    private val statusBarHeight by lazy {
        resources.getStatusBarHeight()
    }

    /**
     * Null until onMapReady runs, and every use is a safe call, so camera moves and listener setup
     * do nothing before then.
     */
    private var map: GoogleMap? = null
    /**
     * Created in setupMap; until then showStoresOnMap silently drops the list it receives.
     */
    private var clusterManager: ClusterManager<StoreClusterItem>? = null

    fun hasMapView() = true

    override fun createBinding() = FragmentStoresBinding.inflate(layoutInflater)

    override fun getStatusBarType() = ThemeMode.LIGHT

    private fun showCurrentLocation(location: UserLocation) {
        val cameraPosition = CameraPosition.builder().apply {
            target(LatLng(location.latitude, location.longitude))
            // Fixed zoom of 14 centred on the user's location; moveCamera jumps there without
            // animation.
            zoom(14.0f)
        }.build()
        map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    private fun showStoresOnMap(stores: List<StoreClusterItem>?) {
        // The whole item set is replaced on each update, and cluster() is needed for the new items
        // to be re-rendered.
        clusterManager?.apply {
            clearItems()
            addItems(stores)
            cluster()
        }
    }

    private fun showStoreDetails(store: StoreClusterItem) {
        getBinding().apply {
            // Once shown, the card stays visible across selections; only closeButton hides it
            // again.
            if (detailsCard.visibility != View.VISIBLE) {
                detailsCard.visibility = View.VISIBLE
            }

            idText.text = getString(R.string.store_details_id, store.id)
            distanceText.text = getString(R.string.store_details_distance, store.distance)
            addressText.text = store.address

            // Both listeners are reassigned on every selection so they capture the store currently
            // shown.
            directionsButton.setOnClickListener {
                activity?.openGoogleMapsNavigation(store.latitude, store.longitude)
            }

            callTxt.apply {
                // The call button is hidden when the phone string is empty, so its listener cannot
                // be reached.
                isVisible = store.phone.isNotEmpty()
            }.setOnClickListener {
                activity?.dialPhone(store.phone)
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // The button stays off unless enableMyLocation finds location services enabled.
        map.uiSettings.isMyLocationButtonEnabled = false
        this.map = map
        // this.map must be assigned first, because setupMap passes it to the ClusterManager and
        // the renderer.
        setupMap()
        enableMyLocation()
    }

    private fun setupMap() {
        val clusterManager = ClusterManager<StoreClusterItem>(requireContext(), map).also {
            // Returning true consumes the click, so the map's default marker handling does not
            // run.
            it.setOnClusterItemClickListener { store ->
                showStoreDetails(store)
                return@setOnClusterItemClickListener true
            }
        }
        clusterManager.renderer =
            StoreRenderer(requireContext(), map, clusterManager)
        // As the camera-idle listener it reclusters after pans and zooms; as the marker-click
        // listener it routes taps to the item listener above.
        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        this.clusterManager = clusterManager
    }

    /**
     * This is reached only via getMapAsync, which onViewCreated calls after the location
     * permission is granted.
     */
    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With location services off, nothing is loaded: no my-location layer, no stores, and the
        // camera stays where it is.
        if (LocationUtils.isLocationEnabled(locationManager)) {
            map?.isMyLocationEnabled = true
            map?.uiSettings?.isMyLocationButtonEnabled = true
            viewModel.loadStores()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getBinding().mapView.onLowMemory()
    }

    override fun onDestroyView() {
        getBinding().mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        // Pause and stop are forwarded before super, while start and resume are forwarded after
        // it.
        getBinding().mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        getBinding().mapView.onStart()
    }

    override fun onStop() {
        getBinding().mapView.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        getBinding().closeButton.setOnClickListener {
            getBinding().detailsCard.visibility = View.GONE
        }

        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are re-added with the next view.
        viewModel.location.observe(viewLifecycleOwner, ::showCurrentLocation)
        viewModel.stores.observe(viewLifecycleOwner, ::showStoresOnMap)
        viewModel.selectedStore.observe(viewLifecycleOwner, ::showStoreDetails)

        // onCreate must precede getMapAsync; if the permission is denied, the map is never
        // requested.
        getBinding().mapView.onCreate(savedInstanceState)
        requestPermissions(locationPermissions, grantedAction = {
            getBinding().mapView.getMapAsync(this)
        })
    }

    private fun setupToolbar() {
        getBinding().toolbar.apply {
            root.updatePadding(top = statusBarHeight)
            title.text = getString(R.string.stores_title)
            backButton.setOnClickListener {
                it.hideKeyboard()
                findNavController().navigateUp()
            }
        }
    }

    companion object {
        private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
