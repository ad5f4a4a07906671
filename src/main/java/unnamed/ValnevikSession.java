/*
 * Abstract base for a beacon scanning session whose coroutines run on the main dispatcher under a
 * supervisor job. It keeps mutable state shared by its methods: the id, config map, latest status,
 * observer and scan job. startScanning invokes the scan use case unless a scan job is active,
 * requestStatus sends beacons with the current config to the status use case, handleStatus stores
 * a non-empty result and notifies the observer, and stopScanning stops scanning, cancels the job
 * and ends the session. Subclasses build start params, react to a started session and send
 * beacons.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import com.valnevik.sdk.BeaconType;

import com.valnevik.sdk.SessionConfigKey;
import com.valnevik.sdk.StatusObserver;
import com.valnevik.sdk.StatusResult;
import com.valnevik.sdk.common.ExtensionsKt;
import com.valnevik.sdk.common.Failure;
import com.valnevik.sdk.common.Logger;
import com.valnevik.sdk.common.UseCase;
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager;
import com.valnevik.sdk.core.feature.inout.state.StartSessionParams;
import com.valnevik.sdk.core.usecase.EndSessionUseCase;
import com.valnevik.sdk.core.usecase.GetStatusUseCase;
import com.valnevik.sdk.core.usecase.StartScanningUseCase;
import com.valnevik.sdk.core.usecase.StartScanningUseCaseKt;
import com.valnevik.sdk.core.usecase.StopScanningUseCase;

import java.util.List;
import java.util.Map;

public abstract class ValnevikSession implements CoroutineScope {
    public final GetStatusUseCase getStatusUseCase;
    public final EndSessionUseCase endSessionUseCase;
    public final StartScanningUseCase startScanningUseCase;
    public final StopScanningUseCase stopScanningUseCase;
    public final InOutStateMachineManager inOutStateMachine;
    public final CoroutineContext coroutineScopeContext;
    /**
     * Created in the constructor with a KeepAliveTimeoutHandler bound to this session and
     * Dispatchers.Default; stopServerSession cancels it.
     */
    public final TimeoutController keepAlive;
    public StatusObserver statusObserver;
    public StatusResult statusResult;
    public StatusType sessionType;
    public Map<SessionConfigKey, String> sessionConfig;
    public Job scanJob;
    /**
     * Null until first set; getSessionId throws while it is null, and closeSession and reset
     * overwrite it rather than nulling it.
     */
    public String sessionId;

    public ValnevikSession(
            GetStatusUseCase getStatusUseCase,
            EndSessionUseCase endSessionUseCase,
            StartScanningUseCase startScanningUseCase,
            StopScanningUseCase stopScanningUseCase,
            InOutStateMachineManager inOutStateMachine
    ) {
        Intrinsics.checkNotNullParameter(getStatusUseCase, "getStatusUseCase");
        Intrinsics.checkNotNullParameter(endSessionUseCase, "endSessionUseCase");
        Intrinsics.checkNotNullParameter(startScanningUseCase, "startScanningUseCase");
        Intrinsics.checkNotNullParameter(stopScanningUseCase, "stopScanningUseCase");
        Intrinsics.checkNotNullParameter(inOutStateMachine, "inOutStateMachineManager");
        this.getStatusUseCase = getStatusUseCase;
        this.endSessionUseCase = endSessionUseCase;
        this.startScanningUseCase = startScanningUseCase;
        this.stopScanningUseCase = stopScanningUseCase;
        this.inOutStateMachine = inOutStateMachine;
        this.statusObserver = EmptyStatusObserver.INSTANCE;
        this.statusResult = StatusResult.Companion.empty();
        this.sessionType = StatusType.VERIFIED;
        this.sessionConfig = MapsKt.emptyMap();
        // No parent job, and as a supervisor a failing child coroutine does not cancel its
        // siblings or the scope.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // A new job joined with Dispatchers.Main forms the context that getCoroutineContext returns.
        this.coroutineScopeContext = Dispatchers.getMain().plus(job);
        this.keepAlive = new TimeoutController(5000L, true, Dispatchers.getDefault(), new KeepAliveTimeoutHandler(this));
    }

    public static final void handleStatus(ValnevikSession valnevikSession, StatusResult statusResult) {
        // An empty result counts as a server error and is neither stored nor shown to the
        // observer.
        if (statusResult.isEmpty()) {
            valnevikSession.transitionToError(Failure.ServerError.INSTANCE);
            return;
        }
        // TIMEOUT is logged when the result has no eids, else the current sessionType; the choice
        // affects only this log line.
        String string = statusResult.getEids().isEmpty() ? "TIMEOUT" : String.valueOf(valnevikSession.sessionType);
        Logger.Delegates.i("type: " + string + " - " + statusResult);
        valnevikSession.statusResult = statusResult;
        valnevikSession.statusObserver.onStatusUpdate(statusResult);
    }

    // Bit 4 of the mask selects the default timestamp instead of the given one.
    public static void requestStatus(ValnevikSession valnevikSession, String sessionId, List beacons, long timestamp,
            StatusType type, int mask, Object unused) {
        long time;
        if ((mask & 4) != 0) {
            time = System.currentTimeMillis();
        } else {
            time = timestamp;
        }
        // Null checks run only after the time is chosen; the trailing Object argument is ignored.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(beacons, "beacons");
        Intrinsics.checkNotNullParameter(type, "type");
        UseCase useCase = valnevikSession.getStatusUseCase;
        // The config is read at call time, so changes made before the call reach the request;
        // StatusResultHandler gets the outcome.
        Map config = valnevikSession.sessionConfig;
        useCase.invoke(new GetStatusUseCase.Params(sessionId, beacons, time, config, type),
                new StatusResultHandler(valnevikSession));
    }

    public abstract StartSessionParams buildStartParams(List<Object> list);

    /**
     * throwUninitializedPropertyAccessException always throws, so the return null below is never
     * reached and callers get a non-null id or an exception.
     */
    public final String getSessionId() {
        String id = this.sessionId;
        if (id != null) {
            return id;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sessionId");
        return null;
    }

    public abstract void onSessionStarted(StartSessionParams sessionParams);

    public abstract void sendBeacons(List<Object> list);

    public final void setSessionId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.sessionId = id;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineScopeContext;
    }

    public final void closeSession(boolean result) {
        Logger.Delegates.i("Valnevik session closed with [" + result + "] result");
        // Only the id and status are reset; observer, config and scan job stay as they are.
        setSessionId(ExtensionsKt.empty(StringCompanionObject.INSTANCE));
        this.statusResult = StatusResult.Companion.empty();
    }

    /**
     * The null check comes first so this answers false instead of throwing when no id was ever
     * set.
     */
    public boolean hasSession() {
        // A session exists only when an id has been set and it differs from
        // the empty string.
        return this.sessionId != null && !Intrinsics.areEqual(getSessionId(), ExtensionsKt.empty(StringCompanionObject.INSTANCE));
    }

    public final void endSession() {
        String id = this.sessionId;
        // With no id, or a blank one, the session closes locally with a false
        // result and makes no server call.
        if (id == null || StringsKt.isBlank(getSessionId())) {
            closeSession(false);
        } else {
            // Otherwise the server is asked to end the current id, and EndSessionResultHandler
            // bound to this session gets the outcome.
            this.endSessionUseCase.invoke(new EndSessionUseCase.Params(getSessionId()), new EndSessionResultHandler(this));
        }
    }

    public final void startScanning() {
        Job job = this.scanJob;
        // Returns while the current job is active. A null job lets scanning start.
        if (job == null ? false : job.isActive()) {
            return;
        }
        // Filters for EID beacons, with the interval from sessionConfig, which is null when
        // SCANNING_INTERVAL is missing; this method does not assign scanJob itself.
        this.startScanningUseCase.invoke(StartScanningUseCaseKt.startScanningUseCaseParams(new BeaconFilter2(BeaconType.EID, null, null, null, null, null), this.sessionConfig.get(SessionConfigKey.SCANNING_INTERVAL)), new EitherResultHandler(this));
    }

    /**
     * Order: stop scanning through the use case, cancel the local job, end the session, then drop
     * the observer so later status updates go to EmptyStatusObserver.
     */
    public void stopScanning() {
        Logger.Delegates.d("Stop scanning");
        this.stopScanningUseCase.invoke(new UseCase.None(), new StopScanningResultHandler(this));
        cancelScanJob();
        endSession();
        this.statusObserver = EmptyStatusObserver.INSTANCE;
    }

    public final void stopServerSession() {
        Logger.Delegates.d("Stopping session on server");
        // Only the keep-alive controller is cancelled; the id and status are left unchanged.
        this.keepAlive.cancel();
    }

    public final void transitionToError(Failure failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        // handleStatus routes empty status results here.
        this.inOutStateMachine.transitionToError(failure);
    }

    public final void onStopScanningFailure(Failure failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        Logger.Delegates.e(Intrinsics.stringPlus("Valnevik Stop Scanning failure - ", failure));
        // The observer hears about the failure before keepAlive is cancelled.
        this.statusObserver.onError(failure);
        stopServerSession();
    }

    public void reset() {
        // Unlike closeSession, this also drops the observer and config and logs nothing; scanJob
        // is left alone.
        this.statusObserver = EmptyStatusObserver.INSTANCE;
        setSessionId("");
        this.sessionConfig = MapsKt.emptyMap();
        this.statusResult = StatusResult.Companion.empty();
    }

    public final void cancelScanJob() {
        Job job = this.scanJob;
        if (job != null) {
            // Cancelled with no cause; clearing the field afterwards lets a later startScanning
            // pass its active-job check.
            job.cancel(null);
        }
        this.scanJob = null;
    }
}
