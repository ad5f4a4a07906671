package unnamed

import android.content.Intent
import java.io.Serializable

/**
 * Request for an interstitial.
 *
 * @param id identifier of the request
 * @param placement the UI placement that is requesting the interstitial
 * @param interstitialIntent intent containing the interstitial entry
 * @param callback callback of the requester
 */
data class InterstitialRequest(
    val requestId: Long,
    val placement: PlacementType,
    val interstitialIntent: Intent,
    val callback: RequestCallback
) : Serializable
