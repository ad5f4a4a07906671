/*
 * Wraps the platform MeasurementManager's callback API in suspend functions. Each call suspends a
 * cancellable coroutine and hands the platform a direct executor plus a callback made from the
 * continuation, so the caller resumes once the platform reports back. The list form of
 * registerSource fans out into one concurrent registration per URI.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * NewApi is suppressed, so lint does not check API levels for the platform calls here.
 */
@SuppressLint("NewApi", "ClassVerificationFailure")
open class MeasurementManagerImpl2(
    protected val mMeasurementManager: MeasurementManager
) : MeasurementManagerBase() {

    /**
     * Runnable::run runs the callback on whichever thread the platform uses, with no executor hop,
     * and the status resumes the coroutine.
     */
    override suspend fun getMeasurementApiStatus(): Int {
        return suspendCancellableCoroutine { continuation ->
            mMeasurementManager.getMeasurementApiStatus(
                Runnable::run,
                continuation.asCallback()
            )
        }
    }

    /**
     * The callback's result is ignored; the function only waits for the callback to fire.
     */
    override suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerTrigger(
                trigger,
                Runnable::run,
                continuation.asCallback()
            )
        }
    }

    override suspend fun registerWebSource(request: SourceRequest) {
        suspendCancellableCoroutine<Any> {
            mMeasurementManager
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    override suspend fun registerWebTrigger(request: TriggerRequest) {
        suspendCancellableCoroutine<Any> {
            mMeasurementManager
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }

    override suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerSource(
                attributionSource,
                inputEvent,
                Runnable::run,
                continuation.asCallback()
            )
        }
    }

    override suspend fun registerSource(request: MeasurementRequest) {
        // coroutineScope returns only after every launched registration finishes; if one fails,
        // the others are cancelled and the error is rethrown. An empty uris list returns at once.
        coroutineScope {
            for (uri in request.uris) {
                // Each URI gets its own coroutine, and all of them share request.inputEvent.
                launch {
                    suspendCancellableCoroutine<Any> { continuation ->
                        mMeasurementManager.registerSource(
                            uri,
                            request.inputEvent,
                            Runnable::run,
                            continuation.asCallback()
                        )
                    }
                }
            }
        }
    }

    override suspend fun deleteRegistrations(deletionRequest: DeletionRequest) {
        suspendCancellableCoroutine<Any> {
            mMeasurementManager
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }
}
