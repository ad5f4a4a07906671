package gr.dorberen.store.stores

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.pow
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

/**
 * Stand-in for the map that MapView shows (Google Play services' map renderer, which this host lacks; the
 * store map test's shadow). getMapAsync hands the callback, on the main thread as Play services do, a
 * GoogleMap whose delegate is a plain [MapStandIn]: it draws nothing and keeps what the code gives it
 * (the camera, the markers, the listeners, the UI settings, the my-location layer). As MapsInitializer
 * does, it first gives CameraUpdateFactory its factory (camera updates to a position). The delegate
 * interfaces are play-services-maps 19.0.0's.
 */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @RealObject
    private lateinit var view: MapView

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(cameraUpdates)
        val map = MapStandIn(view).also { latest = it }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(map.delegate)) }
    }

    companion object {
        /** The map the last getMapAsync handed out. */
        var latest: MapStandIn? = null

        private val cameraUpdates = standIn<ICameraUpdateFactoryDelegate> { _, m, a ->
            if (m.name == "newCameraPosition") ObjectWrapper.wrap(a[0] as CameraPosition) else unsupported(m)
        }
    }
}

/**
 * The map's side: a camera moved at once by a camera update (then idle, as a map settles), the markers
 * added, a visible region of the view's size at the camera's zoom; [tap] is a user's tap on a marker.
 */
class MapStandIn(private val view: MapView) {
    var camera: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
    var myLocationEnabled = false
    val ui = mutableMapOf<String, Boolean>()
    val markers = mutableListOf<MarkerStandIn>()
    private val listeners = mutableMapOf<String, Any?>()
    private val main = Handler(Looper.getMainLooper())

    private val uiSettings = standIn<IUiSettingsDelegate> { _, m, a ->
        when {
            m.name.startsWith("set") -> { ui[m.name.removePrefix("set")] = a[0] as Boolean; null }
            else -> ui[m.name.removePrefix("is")] ?: false
        }
    }

    private val projection = standIn<IProjectionDelegate> { _, m, _ ->
        if (m.name != "getVisibleRegion") unsupported(m)
        val dp = view.resources.displayMetrics.density
        val degreesPerDp = 360.0 / (256.0 * 2.0.pow(camera.zoom.toDouble()))
        val halfLon = view.width / dp / 2 * degreesPerDp
        val halfLat = view.height / dp / 2 * degreesPerDp
        val t = camera.target
        val sw = LatLng(t.latitude - halfLat, t.longitude - halfLon)
        val ne = LatLng(t.latitude + halfLat, t.longitude + halfLon)
        VisibleRegion(sw, LatLng(sw.latitude, ne.longitude), LatLng(ne.latitude, sw.longitude), ne, LatLngBounds(sw, ne))
    }

    val delegate = standIn<IGoogleMapDelegate> { _, m, a ->
        when {
            m.name == "getCameraPosition" -> camera
            m.name == "moveCamera" || m.name == "animateCamera" -> {
                camera = ObjectWrapper.unwrap<CameraPosition>(a[0] as IObjectWrapper)
                main.post { (listeners["setOnCameraIdleListener"] as zzp?)?.zzb() }
                null
            }
            m.name == "getUiSettings" -> uiSettings
            m.name == "getProjection" -> projection
            m.name == "setMyLocationEnabled" -> { myLocationEnabled = a[0] as Boolean; null }
            m.name == "isMyLocationEnabled" -> myLocationEnabled
            m.name == "addMarker" -> MarkerStandIn(a[0] as MarkerOptions).also { markers += it }.delegate
            m.name.startsWith("setOn") || m.name == "setInfoWindowAdapter" -> { listeners[m.name] = a[0]; null }
            else -> unsupported(m)
        }
    }

    /** A tap on the marker titled [title]: the marker click listener the code set gets it. */
    fun tap(title: String): Boolean =
        (listeners["setOnMarkerClickListener"] as zzav).zzb(markers.single { it.title == title }.delegate)

    inner class MarkerStandIn(options: MarkerOptions) {
        var position: LatLng = options.position
        var title: String? = options.title
        var snippet: String? = options.snippet
        var visible = options.isVisible
        private var tag: IObjectWrapper? = null
        private val id = "m${markers.size}"

        val delegate: zzah = standIn { proxy, m, a ->
            when (m.name) {
                "zzj" -> position
                "zzw" -> { position = a[0] as LatLng; null }
                "zzm" -> title
                "zzA" -> { title = a[0] as String?; null }
                "zzl" -> snippet
                "zzy" -> { snippet = a[0] as String?; null }
                "zzk" -> id
                "zzI" -> visible
                "zzB" -> { visible = a[0] as Boolean; null }
                "zzi" -> tag
                "zzz" -> { tag = a[0] as IObjectWrapper?; null }
                "zzg" -> System.identityHashCode(proxy)
                "zzE" -> proxy === a[0]
                "zzo" -> { markers.remove(this); null }
                "zzH" -> false
                "zzD", "zzn", "zzt" -> null
                else -> unsupported(m)
            }
        }
    }
}

private fun unsupported(m: Method): Nothing =
    throw UnsupportedOperationException("the map stand-in answers what the store map calls, not ${m.name}")

private inline fun <reified T> standIn(crossinline answer: (Any, Method, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "map stand-in ${T::class.java.simpleName}"
            "asBinder" -> null
            else -> answer(proxy, method, args ?: emptyArray())
        }
    } as T
