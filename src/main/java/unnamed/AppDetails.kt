package unnamed

import android.content.Context

/** What the push SDK shows of the app: its name heads notifications and the default channel. */
class AppDetails(private val context: Context) {
    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
