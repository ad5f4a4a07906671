/*
 * Rebuilds InfoDialogArgs from a navigation bundle and fails fast when either resource id is
 * missing.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of infoDialog (res/navigation/nav_app.xml): the sheet's header and its text. */
data class InfoDialogArgs(val headerRes: Int, val infoRes: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoDialogArgs {
            // Sets the bundle's class loader before any read.
            bundle.classLoader = InfoDialogArgs::class.java.classLoader
            // Checked up front because getInt would silently return 0 for a missing key.
            require(bundle.containsKey("headerRes")) { "Required argument \"headerRes\" is missing and does not have an android:defaultValue" }
            require(bundle.containsKey("infoRes")) { "Required argument \"infoRes\" is missing and does not have an android:defaultValue" }
            return InfoDialogArgs(bundle.getInt("headerRes"), bundle.getInt("infoRes"))
        }
    }
}
