package gr.dorberen.store

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application named in the manifest. It holds the app's component ([StoreComponent]), which
 * the Hilt runtime reaches through it (the application's ComponentSupplier).
 */
open class StoreApplication : Application(), GeneratedComponentManager<Any> {

    private val component by lazy { StoreComponent(this) }

    override fun generatedComponent(): Any = component
}
