package unnamed

import android.net.Uri
import android.os.Bundle

class FacebookWebDialog(
        action: String,
        parameters: Bundle?
) : Gs0(action, parameters) {


    init {

        // A null bundle becomes an empty one, so the URI builder never receives null.
        val params = parameters ?: Bundle()
        b(buildUri(action, params))
    }

    companion object {
        /**
         * Builds the dialog URI for the given action; "oauth" maps to the authorize path.
         *
         * @param action Action string indicating the type of dialog to show
         * @param parameters Parameters to add to the URL
         * @return The URI of the dialog
         */
        fun buildUri(action: String, parameters: Bundle?): Uri {
            // "oauth" uses the fixed authorize path; any other action goes under "/dialog/",
            // prefixed by com.facebook.g.w().
            return if (action == "oauth") {
                KU5.g(aD4.k(), "oauth/authorize", parameters)
            } else KU5.g(aD4.k(), com.facebook.g.w()+"/dialog/"+action, parameters)

        }
    }
}
