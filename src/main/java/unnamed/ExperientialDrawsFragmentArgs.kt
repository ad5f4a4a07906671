package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of the experiential draws screen: the draw to open ([data], a draw id, may be empty) and its [mode] (1: social access). */
class ExperientialDrawsFragmentArgs(val data: String, val mode: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ExperientialDrawsFragmentArgs(bundle.getString("data").orEmpty(), bundle.getInt("mode"))
    }
}
