package unnamed

import com.kontakt.sdk.android.cloud.KontaktCloud
import com.kontakt.sdk.android.cloud.KontaktCloudFactory
import com.kontakt.sdk.android.common.KontaktSDK
import com.valnevik.sdk.ScanObserver
import com.valnevik.sdk.ScanningConfigKey
import com.valnevik.sdk.Store
import com.valnevik.sdk.StoreCallback
import com.valnevik.sdk.StoresCallback
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.core.usecase.DisableBeaconLoggingUseCase
import com.valnevik.sdk.core.usecase.EnableBeaconLoggingUseCase
import com.valnevik.sdk.core.usecase.GetStoreUseCase
import com.valnevik.sdk.core.usecase.GetStoresUseCase
import com.valnevik.sdk.core.usecase.StartScanningUseCase
import com.valnevik.sdk.core.usecase.StopScanningUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/** The raw beacon scan of BeaconScanFeature: its use cases, its observer and the running collection. */
internal class ScanningManager(
    val startUseCase: StartScanningUseCase,
    val stopUseCase: StopScanningUseCase,
    private val coroutineScope: CoroutineScope,
) {
    var config: Map<ScanningConfigKey, String> = emptyMap()
    var callback: ScanObserver? = null
    private var readingsJob: Job? = null

    /** Hands each batch of [readings] to the observer until the scan stops. */
    fun collect(readings: Flow<List<BeaconInfo>>) {
        readingsJob?.cancel()
        readingsJob = coroutineScope.launch { readings.collect(BeaconReadingsEmitter(this@ScanningManager)) }
    }

    fun stopCollecting() {
        readingsJob?.cancel()
        readingsJob = null
    }
}

/** The start of a raw scan: its readings go to the observer, a failure to its onError. */
internal class StartScanningCallback(private val manager: ScanningManager) : (Either<Failure, Flow<List<BeaconInfo>>>) -> Unit {
    override fun invoke(result: Either<Failure, Flow<List<BeaconInfo>>>) {
        result.fold({ manager.callback?.onError(it) ?: Unit }, { manager.collect(it) })
    }
}

/** The stop of a raw scan: the readings stop, a failure goes to the observer. */
internal class StopScanningCallback(private val manager: ScanningManager) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        manager.stopCollecting()
        result.fold({ manager.callback?.onError(it) ?: Unit }, { Logger.d("Scanning stopped") })
    }
}

/** The stores of GetStoresFeature. */
internal class StoreManager(val getStoresUseCase: GetStoresUseCase, private val getStoreUseCase: GetStoreUseCase) {
    fun getStore(id: String, result: StoreCallback) {
        getStoreUseCase(GetStoreUseCase.Params(id)) { it.fold(result::onError) { store: Store -> result.onStoreReceived(store) } }
    }
}

/** The store list reaches the callback, a failure its onError. */
internal class StoresResultHandler(private val storeManager: StoreManager, private val result: StoresCallback) : (Either<Failure, List<Store>>) -> Unit {
    override fun invoke(either: Either<Failure, List<Store>>) {
        either.fold(result::onError) { StoresReceivedHandler(storeManager, result).invoke(it) ?: Unit }
    }
}

/** Whether the beacon scanner's own logs are on, and the use cases that switch them. */
internal class BeaconLogManager(val enableUseCase: EnableBeaconLoggingUseCase, val disableUseCase: DisableBeaconLoggingUseCase) {
    var enabled = false
        private set

    fun switchLogging(enable: Boolean) {
        enabled = enable
    }
}

/** The beacon scanner's SDK as started with the API key that the backend hands out. */
internal class BeaconSdkHolder(var apiKey: String) {
    var currentSdk: KontaktSDK = KontaktSDK.initialize(apiKey)
    var sdkClient: KontaktCloud = KontaktCloudFactory.create(apiKey)
}

/** The beacon scanner's SDK and the switch of its logs. */
internal class BeaconVendorHelper(val sdkHolder: BeaconSdkHolder, val logSwitch: BeaconLogManager)

/** The beacon scanner's log lines, read from logcat. */
internal class KontaktSdkLogcatLogProducer : KontaktSdkLogProducer {
    override fun logs(): Flow<String> = flow {
        val process = Runtime.getRuntime().exec(arrayOf("logcat", "-v", "brief", "-s", "KontaktSDK"))
        try {
            process.inputStream.bufferedReader().useLines { lines -> lines.forEach { emit(it) } }
        } finally {
            process.destroy()
        }
    }.flowOn(Dispatchers.IO)
}
