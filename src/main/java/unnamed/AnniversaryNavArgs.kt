/*
 * Hand-written Safe Args classes that read two destinations' navigation arguments from a Bundle
 * and throw IllegalArgumentException when an argument is missing.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of the graph's loyaltyAnniversaryDialogFragment. */
data class LoyaltyAnniversaryDialogFragmentArgs(val image: String, val text: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoyaltyAnniversaryDialogFragmentArgs(
            requireNotNull(bundle.getString("image")) { "Argument \"image\" is missing" },
            requireNotNull(bundle.getString("text")) { "Argument \"text\" is missing" },
        )
    }
}

/** Safe Args of the graph's anniversaryFragment. */
data class AnniversaryFragmentArgs(val titleRes: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnniversaryFragmentArgs {
            // getInt gives 0 for an absent key, so the key's presence is checked first, which
            // keeps a missing argument from passing as 0.
            require(bundle.containsKey("titleRes")) { "Argument \"titleRes\" is missing" }
            return AnniversaryFragmentArgs(bundle.getInt("titleRes"))
        }
    }
}
