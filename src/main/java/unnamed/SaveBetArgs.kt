package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the save-bet sheet: the result key, its text and its button's text (as DialogArgsFactory2 puts them). */
class SaveBetArgs(val requestKey: String, val titleRes: Int, val saveButtonRes: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SaveBetArgs(
            requireNotNull(bundle.getString("requestKey")) { "Required argument \"requestKey\" is missing" },
            bundle.getInt("textRes", R.string.save_bet_title),
            bundle.getInt("buttonRes", R.string.save_bet_button),
        )
    }
}
