package gr.dorberen.store

import android.app.Application
import com.valnevik.sdk.Valnevik
import dagger.hilt.internal.GeneratedComponentManager
import gr.dorberen.store.ui.app.AppActivity
import unnamed.LaunchTarget
import unnamed.PribeLixSdk
import unnamed.backendUrl

/**
 * The application named in the manifest. It holds the app's component ([StoreComponent]), which
 * the Hilt runtime reaches through it (the application's ComponentSupplier), and starts the SDKs
 * that the app's screens call.
 */
open class StoreApplication : Application(), GeneratedComponentManager<Any> {

    private val component by lazy { StoreComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // Store presence (the dashboard subscribes to it, the lobby identifies the user to it).
        Valnevik.init(
            this,
            getString(R.string.valnevik_app_id),
            getString(R.string.valnevik_app_secret),
            backendUrl(getString(R.string.valnevik_base_url)),
        )
        // Push (messaging service, notifications, interstitials, tags and events; it registers as PushManager.instance).
        PribeLixSdk(this, LaunchTarget().apply { label = getString(R.string.pribelix_app_key); activityClass = AppActivity::class.java; enterAnimRes = R.drawable.push_notification_icon })
    }
}
