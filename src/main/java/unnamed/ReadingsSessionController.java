/*
 * Implements ValnevikSession's session hooks for beacon readings. buildStartParams wraps a
 * readings list in ForSessionManagerByReading params. onSessionStarted unwraps those params and
 * runs the use case with the readings and the inherited sessionConfig. sendBeacons routes a batch
 * by the type of its first reading. Only the type with ordinal 2 does any work: it either requests
 * status for the current session or, when there is no session, blocks on a coroutine.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import com.valnevik.sdk.common.Logger;
import com.valnevik.sdk.core.feature.inout.state.InOutStateMachineManager;
import com.valnevik.sdk.core.feature.inout.state.StartSessionParams;
import com.valnevik.sdk.core.usecase.EndSessionUseCase;
import com.valnevik.sdk.core.usecase.GetStatusUseCase;
import com.valnevik.sdk.core.usecase.StartScanningUseCase;
import com.valnevik.sdk.core.usecase.StartSessionByReadingsUseCase;
import com.valnevik.sdk.core.usecase.StopScanningUseCase;

import java.util.ArrayList;
import java.util.List;
import kotlin.NotImplementedError;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Starts sessions from beacon readings through startSessionByReadingsUseCase. The remaining use
 * cases are handed to ValnevikSession.
 */
public final class ReadingsSessionController extends ValnevikSession {
    /**
     * This field is set once in the constructor, and onSessionStarted is its only reader in this
     * class.
     */
    public final StartSessionByReadingsUseCase startSessionByReadingsUseCase;

    public ReadingsSessionController(StartSessionByReadingsUseCase startSessionUseCase, GetStatusUseCase getStatusUseCase, EndSessionUseCase endSessionUseCase, StartScanningUseCase startScanningUseCase, StopScanningUseCase stopScanningUseCase, InOutStateMachineManager inOutStateMachineManager) {
        super(getStatusUseCase, endSessionUseCase, startScanningUseCase, stopScanningUseCase, inOutStateMachineManager);
        // Java requires the super(...) call first, so these checks run only after the superclass
        // has already received the same arguments. A null argument still fails here with the
        // parameter's name in the message.
        Intrinsics.checkNotNullParameter(startSessionUseCase, "startSessionUseCase");
        Intrinsics.checkNotNullParameter(getStatusUseCase, "getStatusUseCase");
        Intrinsics.checkNotNullParameter(endSessionUseCase, "endSessionUseCase");
        Intrinsics.checkNotNullParameter(startScanningUseCase, "startScanningUseCase");
        Intrinsics.checkNotNullParameter(stopScanningUseCase, "stopScanningUseCase");
        Intrinsics.checkNotNullParameter(inOutStateMachineManager, "inOutStateMachineManager");
        this.startSessionByReadingsUseCase = startSessionUseCase;
    }

    @Override
    public StartSessionParams buildStartParams(List<Object> readings) {
        Intrinsics.checkNotNullParameter(readings, "readings");
        return new StartSessionParams.ForSessionManagerByReading((List) readings);
    }

    @Override
    public void onSessionStarted(StartSessionParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Any other StartSessionParams subtype becomes null here, and the method then returns
        // without starting anything.
        StartSessionParams.ForSessionManagerByReading forSessionManagerByReading = params instanceof StartSessionParams.ForSessionManagerByReading ? (StartSessionParams.ForSessionManagerByReading) params : null;
        if (forSessionManagerByReading == null) {
            return;
        }
        // SessionStartCallback is constructed with this controller as its argument.
        this.startSessionByReadingsUseCase.invoke(new StartSessionByReadingsUseCase.Params(forSessionManagerByReading.getBeaconReadings(), this.sessionConfig), new SessionStartCallback(this));
    }

    @Override
    public void sendBeacons(List<Object> readings) {
        Intrinsics.checkNotNullParameter(readings, "readings");
        Logger.Delegates logger = Logger.Delegates.INSTANCE;
        // Kotlin's first throws NoSuchElementException on an empty list, so an empty batch fails
        // here before any routing. A first element that is not a BeaconInfo raises
        // ClassCastException.
        logger.d(readings.size() + " readings with type " + ((BeaconInfo) CollectionsKt.first(readings)).getType());
        // The type of the element from CollectionsKt.first(readings) decides the path. Only ordinal 2 reaches a
        // status request, and every other ordinal throws IllegalOperationException.
        int ordinal = ((BeaconInfo) CollectionsKt.first(readings)).getType().ordinal();
        // Both non-2 branches throw kotlin.NotImplementedError, which is an Error rather than an
        // Exception, so catch (Exception) blocks do not stop it.
        if (ordinal == 1) {
            Intrinsics.checkNotNullParameter(readings, "readings");
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        } else if (ordinal != 2) {
            throw new NotImplementedError("An operation is not implemented: Not yet implemented");
        } else {
            logger.i("Request Status - send " + readings.size() + " readings");
            // With an active session, the filtered readings go straight to requestStatus together
            // with the current session id and the inherited sessionType.
            if (hasSession()) {
                String sessionId = getSessionId();
                ArrayList readingsWithEid = new ArrayList();
                // Only readings that carry an eid are sent
                for (Object reading : readings) {
                    String eid = ((BeaconInfo) reading).getEid();
                    // Null and empty eids are both dropped. For example, eids "a1", null and ""
                    // leave one reading.
                    if (eid != null) {
                        if (eid.length() != 0) {
                            readingsWithEid.add(reading);
                        }
                    }
                }
                // The list may be empty if no reading had an eid, and requestStatus is still
                // called.
                ValnevikSession.requestStatus(this, sessionId, readingsWithEid, 0L, sessionType, 4, null);
                return;
            }
            // runBlocking holds the calling thread until StatusSendCoroutine finishes. This path
            // passes every reading, with no eid filtering.
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StatusSendCoroutine(this, (List) readings));
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the interrupt flag, so this restores it for
                // callers up the stack. The method then returns normally.
                Thread.currentThread().interrupt();
            }
        }
    }
}
