/*
 * Reads the past draws screen's one argument back out of a navigation Bundle, and fails fast when
 * it is absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of pastDrawsFragment (res/navigation/nav_app.xml): the game whose draws it lists. */
data class PastDrawsFragmentArgs(val gameId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PastDrawsFragmentArgs {
            // This is set before any read so that the Bundle unparcels with this app's class
            // loader.
            bundle.classLoader = PastDrawsFragmentArgs::class.java.classLoader
            require(bundle.containsKey("gameId")) { "Required argument \"gameId\" is missing and does not have an android:defaultValue" }
            // A key that is present but mapped to null also fails.
            return PastDrawsFragmentArgs(requireNotNull(bundle.getString("gameId")) { "Argument \"gameId\" is marked as non-null but was passed a null value." })
        }
    }
}
