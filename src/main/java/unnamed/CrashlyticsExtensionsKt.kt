/*
 * Runs init on a new c, then passes its a() result to g.
 */
package unnamed

import com.google.firebase.crashlytics.b
import com.google.firebase.crashlytics.c

fun b.configureCrashlytics(init: c.() -> Unit) {
    val config = c()
    config.init()
    g(config.a())
}
