package unnamed

import android.app.Application
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.WorkManager

/** What the push SDK's component takes from the application: its system services. */
class ApplicationModule private constructor(private val application: Application) {

    fun notificationManager(): NotificationManager? = application.getSystemService(NotificationManager::class.java)

    /**
     * The app's WorkManager. The work library's start-up provider initialises it before the
     * application starts; a host that runs no providers at start leaves that to its first user.
     */
    fun workManager(): WorkManager {
        if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
        return WorkManager.getInstance(application)
    }

    companion object {
        @JvmStatic
        fun from(application: Application) = ApplicationModule(application)
    }
}
