/*
 * Exposes FirebaseCrashlytics.getInstance() as Firebase.crashlytics and lets configure apply an
 * init block to a CrashlyticsBuilder wrapping that instance.
 */
package unnamed

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

@CrashlyticsDsl
fun FirebaseCrashlytics.configure(init: CrashlyticsBuilder.() -> Unit) {
    CrashlyticsBuilder(this).apply(init)
}
