package gr.dorberen.store.shell

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Crashlytics (the crash-reporting service) for a test whose path records an exception: this host's
 * manifest registers no Firebase component for it, as a device's merged manifest does. It keeps what
 * it is given.
 */
@Implements(FirebaseCrashlytics::class)
class ShadowCrashlytics {
    @Implementation
    fun recordException(throwable: Throwable) {
        recorded += throwable
    }

    companion object {
        val recorded = mutableListOf<Throwable>()

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseCrashlytics =
            ReflectionHelpers.callConstructor(FirebaseCrashlytics::class.java, ClassParameter.from(CrashlyticsCore::class.java, null))
    }
}
