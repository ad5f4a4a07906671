/*
 * Adds a fixed set of components to a mc0.a builder, each registered against the type it handles.
 * It then adds one or two entries that share a single value built from the options. Fetcher choice
 * depends on whether request.y() is an o06, and a request needs a custom fetcher when any one of
 * three conditions holds.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

fun mc0.a.registerComponents(options: W74.a): mc0.a = apply {
    k(Xe(), Uri::class)
    k(ve4(), Int::class)
    j(Qd(), aT5::class)
    h(En.a(), aT5::class)
    h(fm0.a(), aT5::class)
    h(Ae4.a(), aT5::class)
    h(uO0.a(), Drawable::class)
    h(lJ.a(), Bitmap::class)
    // shared by both entries below
    val parallelismLock = vB4.b(dN1.b(options))
    // The yS4 entry is added only on API 29 or higher with policy K81.c or K81.d, and always
    // before the iJ entry; both receive the same parallelismLock instance.
    if (isHardwareCacheAllowed(options)) {
        g(yS4.a(parallelismLock))
    }
    g(iJ.c(parallelismLock, dN1.a(options)))
}

// Only on API 29+ and only for the K81.c or K81.d policy.
private fun isHardwareCacheAllowed(options: W74.a): Boolean {
    if (Build.VERSION.SDK_INT < 29) return false

    val policy = dN1.a(options)
    if (policy == K81.c) return true
    if (policy == K81.d) return true

    return false
}

fun createFetcher(
    request: rN1,
    job: wE0<out CN1>
): TK0 {
    // An o06 image gets a fetcher built from its a() value and bound to the job; any other image
    // falls back to in3 wrapping the job.
    return when (val image = request.y()) {
        is o06 -> s06.a(image.a()).b(job)
        else -> in3(job)
    }
}

internal fun requiresCustomFetcher(request: rN1): Boolean {
    return request.y() is o06 ||
            request.x() is k06<*> ||
            yN1.q(request) != null
}
