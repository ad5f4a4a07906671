package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The in-app web page's navigation arguments (Safe Args): its title and the url it shows. */
class WebViewModel(val title: String, val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewModel(
            requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing" },
            requireNotNull(bundle.getString("url")) { "Required argument \"url\" is missing" },
        )
    }
}
