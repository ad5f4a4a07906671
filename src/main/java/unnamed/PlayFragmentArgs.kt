/*
 * Rebuilds the play screen's two arguments from a navigation Bundle and refuses a Bundle that
 * lacks either one.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of playFragment (nav_app.xml): the two that KinoLobbyDirections.toPlay puts. */
class PlayFragmentArgs(val statisticsToggle: Boolean, val startDestination: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayFragmentArgs {
            // The class loader is set before reading, so the Bundle unparcels with this app's
            // loader.
            bundle.classLoader = PlayFragmentArgs::class.java.classLoader
            require(bundle.containsKey("statisticsToggle")) { "Required argument \"statisticsToggle\" is missing and does not have an android:defaultValue" }
            require(bundle.containsKey("startDestination")) { "Required argument \"startDestination\" is missing and does not have an android:defaultValue" }
            // Both keys have been checked, so getBoolean and getInt read stored values rather than
            // their false and 0 fallbacks.
            return PlayFragmentArgs(bundle.getBoolean("statisticsToggle"), bundle.getInt("startDestination"))
        }
    }
}
