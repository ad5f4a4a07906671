/*
 * Builds a dialog URI at construction and opens it in a Custom Tab. Actions matching a
 * TournamentAction raw value get a "/dialog/<action>" path under buildDialogAuthority, while other
 * actions go through buildUri. launch returns false when no activity can handle the intent or when
 * anything else throws; those other throwables go to CrashShield.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle

internal open class WebDialog(action: String, parameters: Bundle?) {
    protected var uri: Uri = Uri.EMPTY
        set(value) {
            // When CrashShield already flags this object, the assignment is skipped and the
            // previous URI is kept.
            if (CrashShield.isObjectCrashing(this)) return
            try {
                field = value
            } catch (th: Throwable) {
                CrashShield.handleObjectCrash(th, this)
            }
        }

    fun launch(activity: Activity, packageName: String?): Boolean {
        if (CrashShield.isObjectCrashing(this)) return false
        try {
            val customTabsIntent: CustomTabsIntent?
            val session = CustomTabsClientHolder.session
            val builder = CustomTabsIntent.Builder(session)
            customTabsIntent = builder.build()
            // A null packageName leaves the intent unrestricted, so any capable browser can open
            // it.
            customTabsIntent.intent.setPackage(packageName)
            return try {
                customTabsIntent.launchUrl(activity, uri)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        } catch (th: Throwable) {
            CrashShield.handleObjectCrash(th, this)
            return false
        }
    }

    init {
        // A missing bundle becomes an empty one before the URI is built.
        val parameters = parameters ?: Bundle()
        val existingDialogs = TournamentAction.values().map { action -> action.rawValue }
        uri = if (existingDialogs.contains(action)) {
            UriBuilder.build(buildDialogAuthority(), "/dialog/$action", parameters)
        } else {
            buildUri(action, parameters)
        }
    }

    companion object {
        fun buildUri(action: String, parameters: Bundle?): Uri {
            return UriBuilder.build(buildWebDialogAuthority(), com.facebook.g.w() + "/dialog/" + action, parameters)
        }
    }
}
