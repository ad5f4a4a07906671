/*
 * Rebuilds the camera screen's arguments from a navigation bundle: the action is required, and the
 * origin falls back to LOBBY when it is absent.
 */
package gr.dorberen.store.ui.wallet.camera

import android.os.Bundle
import androidx.navigation.NavArgs
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType

/** Generated arguments of the camera screen (WalletDirections.ActionWalletToCamera): the scan's action and the top-up's origin. */
class TopUpCameraFragmentArgs(val action: String, val topUpOriginUiType: TopUpOriginUiType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopUpCameraFragmentArgs {
            // Sets the class loader before any read so that the serialized origin enum can be
            // resolved.
            bundle.classLoader = TopUpOriginUiType::class.java.classLoader
            // A missing action makes requireNotNull throw IllegalArgumentException, while a
            // missing or null origin becomes LOBBY.
            return TopUpCameraFragmentArgs(
                requireNotNull(bundle.getString("action")) { "Required argument \"action\" is missing" },
                bundle.getSerializable("topUpOriginUiType") as TopUpOriginUiType? ?: TopUpOriginUiType.LOBBY,
            )
        }
    }
}
