package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of powerspinPlayFragment: whether play opens on a fresh bet (false: on the bet handed over). */
data class PowerspinPlayFragmentArgs(val initPlayOnLoad: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PowerspinPlayFragmentArgs(bundle.getBoolean("initPlayOnLoad", false))
    }
}
