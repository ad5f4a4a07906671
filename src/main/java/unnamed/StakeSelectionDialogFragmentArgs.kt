/*
 * Reads the dialog's single required argument from its navigation bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of stakeSelectionDialog (res/navigation/nav_play_section.xml): the key its choice comes back under. */
data class StakeSelectionDialogFragmentArgs(val requestKey: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StakeSelectionDialogFragmentArgs {
            bundle.classLoader = StakeSelectionDialogFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException. A key that is present with a null
            // value fails on the non-null assertion below instead.
            require(bundle.containsKey("requestKey")) { "Required argument \"requestKey\" is missing and does not have an android:defaultValue" }
            return StakeSelectionDialogFragmentArgs(bundle.getString("requestKey")!!)
        }
    }
}
