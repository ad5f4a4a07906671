package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The web page sheet's navigation arguments (Safe Args): a url, else a string resource that holds it. */
class WebViewArgs(val url: String?, val textRes: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewArgs(bundle.getString("url"), bundle.getInt("textRes"))
    }
}
