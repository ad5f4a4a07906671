package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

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

/**
 * Base class for a beacon session. It holds the session id, the config and the last status, and
 * drives scanning through the use cases.
 */
public abstract class ValnevikSession implements CoroutineScope {
    public final GetStatusUseCase getStatusUseCase;
    public final EndSessionUseCase endSessionUseCase;
    public final StartScanningUseCase startScanningUseCase;
    public final StopScanningUseCase stopScanningUseCase;
    public final InOutStateMachineManager inOutStateMachine;
    public final fp0 coroutineScopeContext;
    public final TimeoutController keepAlive;
    public StatusObserver statusObserver;
    public StatusResult statusResult;
    public SessionType sessionType;
    public Map sessionConfig;
    public OY1 scanJob;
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
        this.statusResult = StatusResult.Companion.a();
        this.sessionType = SessionType.VERIFIED;
        this.sessionConfig = cL2.k();
        mb0 job = TY1.b(null, 1, null);
        // A new job joined with Dispatchers.Main forms the context that getCoroutineContext returns.
        this.coroutineScopeContext = Dispatchers.getMain().plus(job);
        // A keep-alive with a 5000 ms timeout, handled by KeepAliveTimeoutHandler.
        // stopServerSession cancels it.
        this.keepAlive = new TimeoutController(5000L, false, null, new KeepAliveTimeoutHandler(this), 6, null);
    }

    public static final void handleStatus(ValnevikSession valnevikSession, StatusResult statusResult) {
        // An empty result counts as a server error. It is neither stored nor passed to the
        // observer.
        if (statusResult.isEmpty()) {
            valnevikSession.transitionToError(Failure.ServerError.INSTANCE);
            return;
        }
        // The log label is TIMEOUT when no eids came back, otherwise the session type.
        String string = statusResult.getEids().isEmpty() ? "TIMEOUT" : String.valueOf(valnevikSession.sessionType);
        Logger.Delegates.i("type: " + string + " - " + statusResult);
        valnevikSession.statusResult = statusResult;
        valnevikSession.statusObserver.onStatusUpdate(statusResult);
    }

    // Bit 4 of the mask selects the default timestamp instead of the given one.
    public static void requestStatus(ValnevikSession valnevikSession, String sessionId, List beacons, long timestamp,
            SessionType type, int mask, Object unused) {
        long time;
        if ((mask & 4) != 0) {
            time = TimeSource.now();
        } else {
            time = timestamp;
        }
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(beacons, "beacons");
        Intrinsics.checkNotNullParameter(type, "type");
        UseCase useCase = valnevikSession.getStatusUseCase;
        // The current sessionConfig is sent with every status request.
        Map config = valnevikSession.sessionConfig;
        useCase.invoke(new GetStatusUseCase.Params(sessionId, beacons, time, config, type),
                new StatusResultHandler(valnevikSession));
    }

    public abstract StartSessionParams buildStartParams(List list);

    public final String getSessionId() {
        String id = this.sessionId;
        if (id != null) {
            return id;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sessionId");
        return null;
    }

    public abstract void onSessionStarted(StartSessionParams sessionParams);

    public abstract void sendBeacons(List list);

    public final void setSessionId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.sessionId = id;
    }

    @Override
    public fp0 getCoroutineContext() {
        return this.coroutineScopeContext;
    }

    public final void closeSession(boolean result) {
        Logger.Delegates.i("Valnevik session closed with [" + result + "] result");
        // The id is replaced, not set to null, so hasSession compares it against this same value.
        setSessionId(ExtensionsKt.empty(TW4.a));
        this.statusResult = StatusResult.Companion.a();
    }

    public boolean hasSession() {
        // A session exists only when an id has been set and it differs from
        // ExtensionsKt.empty(TW4.a).
        return this.sessionId != null && !Intrinsics.areEqual(getSessionId(), ExtensionsKt.empty(TW4.a));
    }

    public final void endSession() {
        String id = this.sessionId;
        // With no id, or when EX4.u0 is true for it, the session closes locally with a false
        // result and makes no server call.
        if (id == null || EX4.u0(getSessionId())) {
            closeSession(false);
        } else {
            this.endSessionUseCase.invoke(new EndSessionUseCase.Params(getSessionId()), new EndSessionResultHandler(this));
        }
    }

    public final void startScanning() {
        OY1 job = this.scanJob;
        // Returns while the current job reports c() as true. A null job lets scanning start.
        if (job == null ? false : job.c()) {
            return;
        }
        // The scanning interval comes from the session config and is null when the key is absent.
        this.startScanningUseCase.invoke(StartScanningUseCaseKt.startScanningUseCaseParams(new BeaconFilter2(BeaconIdType.EID, null, null, null, null, null), (String) this.sessionConfig.get(SessionConfigKey.SCANNING_INTERVAL)), new EitherResultHandler(this));
    }

    public void stopScanning() {
        Logger.Delegates.d("Stop scanning");
        this.stopScanningUseCase.invoke(new UseCase.None(), new StopScanningResultHandler(this));
        // The observer is replaced only after the scan job is cancelled and the session end is
        // requested.
        cancelScanJob();
        endSession();
        this.statusObserver = EmptyStatusObserver.INSTANCE;
    }

    public final void stopServerSession() {
        Logger.Delegates.d("Stopping session on server");
        this.keepAlive.cancel();
    }

    public final void transitionToError(Failure failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        this.inOutStateMachine.transitionToError(failure);
    }

    public final void onStopScanningFailure(Failure failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        Logger.Delegates.e(Intrinsics.stringPlus("Valnevik Stop Scanning failure - ", failure));
        this.statusObserver.onError(failure);
        // The failure reaches the observer first, then the keep-alive is cancelled.
        stopServerSession();
    }

    /**
     * Clears the observer, id, config and status, but leaves the scan job and the keep-alive as
     * they are.
     */
    public void reset() {
        this.statusObserver = EmptyStatusObserver.INSTANCE;
        setSessionId("");
        this.sessionConfig = cL2.k();
        this.statusResult = StatusResult.Companion.a();
    }

    public final void cancelScanJob() {
        OY1 job = this.scanJob;
        if (job != null) {
            OY1.a.a(job, null, 1, null);
        }
        // The field is cleared even when no job was set, so startScanning can begin again.
        this.scanJob = null;
    }
}
