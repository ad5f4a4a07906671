/*
 * Turns system broadcasts, network callbacks and the SDK's own reachability broadcasts into
 * UnreachableReason values on one shared flow. It also checks the permissions and the Bluetooth
 * adapter that scanning needs. NetworkSettings is the hub. On each broadcast it asks every
 * SystemEventParser and emits the first reason that is not NO_EVENT, and NetworkStateCallback
 * emits straight into it. On API 28 and up the connectivity broadcast yields NO_EVENT, so only the
 * callback reports network changes there. MetricsRegistry keeps counters keyed by a name plus
 * tags.
 */
package unnamed

import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.ValnevikException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** What the Valnevik SDK learns from the system and from its own requests. */
enum class UnreachableReason {
    /**
     * NO_EVENT means no parser recognised the intent. emit drops it, so subscribers never receive
     * it.
     */
    NO_EVENT,
    NETWORK_ENABLED,
    NETWORK_DISABLED,
    NETWORK_UNREACHABLE,
    BLUETOOTH_ENABLED,
    BLUETOOTH_DISABLED,
    BLUETOOTH_PERMISSIONS_ENABLED,
    BLUETOOTH_PERMISSIONS_DISABLED,
    LOCATION_ENABLED,
    LOCATION_DISABLED,
    LOCATION_PERMISSIONS_ENABLED,
    LOCATION_PERMISSIONS_DISABLED,
    SERVER_REACHABLE,
    SERVER_UNREACHABLE_DNS_RESOLUTION,
    SERVER_UNREACHABLE_CONNECT_FAILED,
    SERVER_UNREACHABLE_SSL_ERROR,
    SERVER_UNREACHABLE_TIMEOUT,
    SERVER_UNREACHABLE_BUSY,
    SERVER_UNREACHABLE_OTHER,
    SUCCESS_RESPONSE,
    AUTHENTICATION_SUCCESS,
}

/** A system broadcast the SDK listens to: its actions, and what an intent of them means. */
interface SystemEventParser {
    /**
     * Both shown parsers compare an intent's action with the first entry here and answer NO_EVENT
     * for any other action.
     */
    val actions: List<String>
    fun parse(intent: Intent): UnreachableReason
}

/**
 * The SDK's receiver of system broadcasts and of its own reachability broadcasts
 * (com.valnevik.sdk.NETWORK_REACHABILITY_CHANGE): each becomes an [UnreachableReason] on
 * [unreachableReasons].
 */
class NetworkSettings(
    val context: Context,
    val eventSources: List<SystemEventParser>,
    val sdkVersionCheck: SdkVersionCheck,
) : BroadcastReceiver() {

    /**
     * The extra buffer of 64 lets tryEmit succeed without suspending while subscribers lag. With
     * no subscriber the reason is simply lost because nothing is replayed. Once the buffer is
     * full, tryEmit returns false and that reason is dropped.
     */
    private val reasons = MutableSharedFlow<UnreachableReason>(extraBufferCapacity = 64)
    /**
     * This is a read-only view, so subscribers cannot emit into it.
     */
    val unreachableReasons: SharedFlow<UnreachableReason> = reasons

    override fun onReceive(context: Context?, intent: Intent) {
        val reason = if (intent.action == REACHABILITY_CHANGE) {
            reachability(intent)
        } else {
            // map is eager, so every parser runs, and then the first non-NO_EVENT result in list
            // order wins. For example, parsers [NetworkStateReceiver, AirplaneModeReceiver] given
            // an airplane-on intent produce [NO_EVENT, NETWORK_DISABLED], so the result is
            // NETWORK_DISABLED.
            eventSources.map { it.parse(intent) }.firstOrNull { it != UnreachableReason.NO_EVENT } ?: UnreachableReason.NO_EVENT
        }
        emit(reason)
    }

    /**
     * This is the single entry point shared by onReceive and NetworkStateCallback, so both feed
     * the same flow.
     */
    fun emit(reason: UnreachableReason) {
        if (reason != UnreachableReason.NO_EVENT) reasons.tryEmit(reason)
    }

    /**
     * A true serverReachable extra wins over any error extra. Otherwise the stored exception's
     * type picks the reason, and a missing or unlisted error falls to SERVER_UNREACHABLE_OTHER.
     */
    private fun reachability(intent: Intent): UnreachableReason {
        if (intent.getBooleanExtra("serverReachable", false)) return UnreachableReason.SERVER_REACHABLE
        // A ValnevikException carrying Failure.NetworkConnection counts as the device having no
        // network. Any other failure it carries counts as the server being busy.
        @Suppress("DEPRECATION")
        return when (val error = intent.getSerializableExtra("reachabilityError")) {
            is UnknownHostException -> UnreachableReason.SERVER_UNREACHABLE_DNS_RESOLUTION
            is ConnectException -> UnreachableReason.SERVER_UNREACHABLE_CONNECT_FAILED
            is SSLException -> UnreachableReason.SERVER_UNREACHABLE_SSL_ERROR
            is SocketTimeoutException -> UnreachableReason.SERVER_UNREACHABLE_TIMEOUT
            is ValnevikException ->
                if (error.failure == Failure.NetworkConnection) UnreachableReason.NETWORK_UNREACHABLE
                else UnreachableReason.SERVER_UNREACHABLE_BUSY
            else -> UnreachableReason.SERVER_UNREACHABLE_OTHER
        }
    }

    companion object {
        const val REACHABILITY_CHANGE = "com.valnevik.sdk.NETWORK_REACHABILITY_CHANGE"
    }
}

/** Network gained and lost on API 28 and up: NETWORK_ENABLED / NETWORK_DISABLED. */
class NetworkStateCallback(
    val connectivityManager: ConnectivityManager,
    val versionChecker: SdkVersionCheck,
    private val networkSettings: NetworkSettings,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Every availability and every loss is reported as it comes, without checking which network
     * was passed in.
     */
    override fun onAvailable(network: Network) = networkSettings.emit(UnreachableReason.NETWORK_ENABLED)
    override fun onLost(network: Network) = networkSettings.emit(UnreachableReason.NETWORK_DISABLED)
}

/** What the SDK registers at init: the broadcast receiver and the network callback. */
class SystemEventsManager(val eventsReceiver: NetworkSettings, val networkCallback: NetworkStateCallback)

/** Connectivity broadcasts below API 28, where no network callback is registered. */
class NetworkStateReceiver(
    private val connectivityManager: ConnectivityManager,
    private val sdkVersionCheck: SdkVersionCheck,
) : SystemEventParser {
    @Suppress("DEPRECATION")
    override val actions = listOf(ConnectivityManager.CONNECTIVITY_ACTION)

    @Suppress("DEPRECATION")
    override fun parse(intent: Intent): UnreachableReason = when {
        // The version check comes before the connectivity lookup, so on API 28 and up the manager
        // is not queried at all.
        intent.action != actions[0] || sdkVersionCheck.isAtLeast(28) -> UnreachableReason.NO_EVENT
        // activeNetworkInfo is null when there is no network, and comparing with == true turns
        // that case into NETWORK_DISABLED.
        connectivityManager.activeNetworkInfo?.isConnected == true -> UnreachableReason.NETWORK_ENABLED
        else -> UnreachableReason.NETWORK_DISABLED
    }
}

/** Airplane mode switched on takes the network away. */
class AirplaneModeReceiver : SystemEventParser {
    override val actions = listOf(Intent.ACTION_AIRPLANE_MODE_CHANGED)

    /**
     * Only switching airplane mode on is reported. Switching it off gives NO_EVENT, which leaves
     * the network's return to the connectivity sources.
     */
    override fun parse(intent: Intent): UnreachableReason =
        if (intent.action == actions[0] && intent.getBooleanExtra("state", false)) UnreachableReason.NETWORK_DISABLED
        else UnreachableReason.NO_EVENT
}

/** Maps runtime-permission changes for [RuntimePermissionEventParser]. */
class RuntimePermissionMapper

object LocationUtils {
    @JvmStatic
    fun isLocationEnabled(locationManager: LocationManager): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)
}

/** The permissions and the adapter that beacon scanning needs. */
class PermissionChecker(private val context: Context, private val sdkVersionCheck: SdkVersionCheck) {

    fun checkPermissions(): Either<Failure, Unit> {
        // The scan and connect runtime permissions are checked only from API 31. Below that the
        // list is empty, all() on an empty list is true, and the Bluetooth check passes.
        val bluetooth = if (sdkVersionCheck.isAtLeast(31)) {
            listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
        } else {
            emptyList()
        }
        if (!bluetooth.all(::granted)) return Either.Left(Failure.BluetoothPermissionDenied)
        // Either fine or coarse location is enough. Bluetooth is checked first, so a device
        // missing both kinds of permission reports BluetoothPermissionDenied.
        if (!granted("android.permission.ACCESS_FINE_LOCATION") && !granted("android.permission.ACCESS_COARSE_LOCATION")) {
            return Either.Left(Failure.LocationPermissionDenied)
        }
        return Either.Right(Unit)
    }

    /**
     * Returns false when the service is missing, when the device has no adapter, or when the
     * adapter is off.
     */
    fun isBluetoothEnabled(): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/** Named counters of the SDK's probes and events. */
class MetricsRegistry {

    /**
     * Once closed is true, increment leaves count unchanged.
     */
    class Counter {
        val count = AtomicLong()
        val closed = AtomicBoolean()

        fun increment() {
            if (!closed.get()) count.incrementAndGet()
        }
    }

    /**
     * The key is the name followed by the tags in call order, so counter("a", "x", "y") and
     * counter("a", "y", "x") are two different counters.
     */
    private val counters = ConcurrentHashMap<List<String>, Counter>()

    /**
     * getOrPut on a ConcurrentMap returns the counter already stored for a repeated key. Under a
     * race two Counters may be built, but the map keeps and returns only one of them.
     */
    fun counter(name: String, vararg tags: String): Counter = counters.getOrPut(listOf(name, *tags)) { Counter() }
}
