/*
 * Reads the dialog's single navigation argument, the request key, from a Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of consecutiveSelectionDialog (res/navigation/nav_play_section.xml): the key its choice comes back under. */
data class ConsecutiveSelectionDialogFragmentArgs(val requestKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConsecutiveSelectionDialogFragmentArgs {
            bundle.classLoader = ConsecutiveSelectionDialogFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException; a key that is present but holds null
            // throws at the !! below.
            require(bundle.containsKey("requestKey")) { "Required argument \"requestKey\" is missing and does not have an android:defaultValue" }
            return ConsecutiveSelectionDialogFragmentArgs(bundle.getString("requestKey")!!)
        }
    }
}
