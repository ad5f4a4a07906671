package unnamed

import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.core.data.network.LatLng
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager
import com.valnevik.sdk.core.feature.inout.state.StartSessionParams
import com.valnevik.sdk.core.usecase.EndSessionUseCase
import com.valnevik.sdk.core.usecase.GetStatusUseCase
import com.valnevik.sdk.core.usecase.StartScanningUseCase
import com.valnevik.sdk.core.usecase.StartSessionUseCase
import com.valnevik.sdk.core.usecase.StopScanningUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** Which status endpoint a session asks (the session config's STATUS_TYPE). */
enum class StatusType { VERIFIED, EXPERIMENTAL, DEFAULT }

/** The observer of a session that nobody subscribed to. */
object EmptyStatusObserver : StatusObserver {
    override fun onStatusUpdate(status: StatusResult) = Unit
    override fun onError(error: Failure) = Unit
}

/**
 * The session started around a location (subscribe with a location): started on the server, then
 * its EID readings are sent for status.
 */
internal class LocationSessionController(
    val startSessionUseCase: StartSessionUseCase,
    getStatusUseCase: GetStatusUseCase,
    endSessionUseCase: EndSessionUseCase,
    startScanningUseCase: StartScanningUseCase,
    stopScanningUseCase: StopScanningUseCase,
    inOutStateMachineManager: InOutStateMachineManager,
) : ValnevikSession(getStatusUseCase, endSessionUseCase, startScanningUseCase, stopScanningUseCase, inOutStateMachineManager) {

    var location: LatLng? = null

    override fun buildStartParams(list: List<Any?>): StartSessionParams =
        location?.let { StartSessionParams.ForSessionManager(it) } ?: StartSessionParams.Empty

    /** A new subscription to the running session starts it again around its location. */
    override fun onSessionStarted(sessionParams: StartSessionParams) {
        val params = sessionParams as? StartSessionParams.ForSessionManager ?: return
        location = params.location
        startSessionUseCase(
            StartSessionUseCase.Params(params.location.latitude, params.location.longitude, sessionConfig = sessionConfig),
            ::onStartSessionResult,
        )
    }

    override fun sendBeacons(list: List<Any?>) {
        if (!hasSession()) return
        val readings = list.filterIsInstance<BeaconInfo>().filter { !it.eid.isNullOrEmpty() }
        requestStatus(this, sessionId, readings, 0L, sessionType, 4, null)
    }

    fun onStartSessionResult(result: Either<Failure, String>) {
        result.fold(::transitionToError) { id ->
            setSessionId(id)
            startScanning()
        }
    }
}

/** A scan that could not start puts the session's state machine in error. */
class FailureHandler(private val session: ValnevikSession) : (Failure) -> Unit {
    override fun invoke(failure: Failure) = session.transitionToError(failure)
}

/** A started scan: its readings go to the session until the scan job ends. */
class SuccessHandler(private val session: ValnevikSession) : (Flow<List<BeaconInfo>>) -> Unit {
    override fun invoke(readings: Flow<List<BeaconInfo>>) {
        session.scanJob = session.launch {
            readings
                .catch { session.inOutStateMachine.transitionToError(Failure.UnknownError(it.message ?: "")) }
                .collect { session.sendBeacons(it) }
        }
    }
}

/** A status from the server reaches the session's observer; a failure its state machine. */
class StatusResultHandler(private val session: ValnevikSession) : (Either<Failure, StatusResult>) -> Unit {
    override fun invoke(result: Either<Failure, StatusResult>) {
        result.fold(session::transitionToError) { ValnevikSession.handleStatus(session, it) }
    }
}

/** The session closes with the server's answer (false when the request failed). */
class EndSessionResultHandler(private val session: ValnevikSession) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.fold({ session.closeSession(false) }, { session.closeSession(it) })
    }
}

class StopScanningResultHandler(private val session: ValnevikSession) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        result.fold(session::onStopScanningFailure) { Logger.d("Valnevik scanning stopped") }
    }
}

/** A session started from readings keeps the id the server gave it. */
class SessionStartCallback(private val session: ValnevikSession) : (Either<Failure, String>) -> Unit {
    override fun invoke(result: Either<Failure, String>) {
        result.fold(session::transitionToError) { session.setSessionId(it) }
    }
}

/** Readings that arrive without a session start one from them. */
class StatusSendCoroutine(private val session: ValnevikSession, private val readings: List<BeaconInfo>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = session.onSessionStarted(session.buildStartParams(readings))
}

/** The keep-alive of a session ran out: the session ends. */
class KeepAliveTimeoutHandler(private val session: ValnevikSession) : () -> Unit {
    override fun invoke() = session.endSession()
}
