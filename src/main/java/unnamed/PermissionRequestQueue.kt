/*
 * Runs permission requests one at a time: the head of the queue stays in place while it is
 * handled, and busy blocks further processing until completeCurrent removes it and moves on. A
 * request either completes at once or is handed to the interstitial manager as a placement. On
 * failure the placement is removed and the queue advances; after success the queue stays busy
 * until completeCurrent is called from outside.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.LinkedList
import java.util.Queue
import timber.log.Timber

class PermissionRequestQueue(
    private val interstitialService: PlacementInterstitialManager,
    private val settings: AppPreferenceStore
) {
    private val requests: Queue<PermissionRequest> = LinkedList()
    private var busy = false

    private fun processRequest(request: PermissionRequest) {
        Timber.d("Looking at this permission: ${request.permissionType}")

        // Only notification requests on Android 13 and later without the permission granted get a
        // placement: settings when a rationale should be shown, otherwise the prompt; everything
        // else maps to null.
        val placementType: PlacementType? = when (request.permissionType) {
            PermissionType.NOTIFICATION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            request.context,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                request.context,
                                Manifest.permission.POST_NOTIFICATIONS
                            )
                        ) {
                            PlacementType.PLACEMENT_NOTIFICATION_SETTINGS
                        } else {
                            PlacementType.PLACEMENT_NOTIFICATION_PROMPT
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            else -> null
        }

        if (placementType != null) {
            interstitialService.addPlacementToQueue(
                requestTime = request.requestId,
                placement = placementType,
                interstitialIntent = request.intent,
                callback = object: RequestCallback {
                    override fun onSuccess(request: InterstitialRequest) {
                    }

                    override fun onFailure(request: InterstitialRequest, error: Throwable) {
                        // This request is the interstitial request from the callback, so its own
                        // requestId is removed, not the permission request's.
                        interstitialService.removePlacementFromQueue(request.requestId)
                        completeCurrent()
                    }
                }
            )
        } else {
            // With nothing to show, the head is dropped at once and the next request starts in the
            // same call chain.
            completeCurrent()
        }
    }

    private fun processNext() {
        if(!busy) {
            // peek rather than poll keeps the request at the head until completeCurrent removes
            // it.
            val req = requests.peek()
            if(req != null) {
                busy = true
                processRequest(req)
            }
        }
    }

    /**
     * On an empty queue poll returns null, busy clears and nothing else runs.
     */
    fun completeCurrent() {
        requests.poll()
        busy = false
        processNext()
    }
}
