/*
 * Turns a Bundle into the dialog's arguments. fromBundle requires an opapGameId key holding a
 * non-null string, and throws IllegalArgumentException when the key is missing or its value is
 * null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of wizardGameDialogFragment (res/navigation/nav_app.xml). */
data class WizardGameDialogFragmentArgs(val opapGameId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WizardGameDialogFragmentArgs {
            bundle.classLoader = WizardGameDialogFragmentArgs::class.java.classLoader
            // A key that is present but mapped to null passes this check and fails on the next
            // line instead.
            require(bundle.containsKey("opapGameId")) { "Required argument \"opapGameId\" is missing and does not have an android:defaultValue" }
            return WizardGameDialogFragmentArgs(requireNotNull(bundle.getString("opapGameId")) { "Argument \"opapGameId\" is marked as non-null but was passed a null value." })
        }
    }
}
