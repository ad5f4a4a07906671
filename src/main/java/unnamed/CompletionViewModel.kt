/*
 * Reads the completion destination's arguments from a navigation bundle: messageRes is required,
 * and iconRes falls back to the onboarding completion drawable.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the onboarding completion destination (nav_app.xml, completionFragment). */
class CompletionViewModel(
    val iconRes: Int,
    val messageRes: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompletionViewModel {
            bundle.classLoader = CompletionViewModel::class.java.classLoader
            // A bundle without messageRes fails here with IllegalArgumentException; a bundle with
            // only messageRes gets the default icon.
            require(bundle.containsKey("messageRes")) { "Required argument \"messageRes\" is missing" }
            return CompletionViewModel(
                iconRes = if (bundle.containsKey("iconRes")) bundle.getInt("iconRes") else R.drawable.onboarding_completion,
                messageRes = bundle.getInt("messageRes"),
            )
        }
    }
}
