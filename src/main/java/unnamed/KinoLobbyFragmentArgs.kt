package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Generated arguments of kinoLobbyFragment (nav_app.xml), which declares none. */
class KinoLobbyFragmentArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KinoLobbyFragmentArgs = KinoLobbyFragmentArgs()
    }
}
