/*
 * Exposes a LifecycleOwnerHolder CompositionLocal that is chosen once, when this file's top-level
 * properties are initialized. The choice is made by reflectively calling the Compose UI getter
 * getLocalLifecycleOwner. Every read of lifecycleOwner returns that same instance.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

private fun missingLifecycleOwner(): LifecycleOwnerHolder {
    throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
}

// Reuses the UI module's local when it is present and its getter is not marked; otherwise a local that fails on read.
private val lifecycleOwnerLocal: CompositionLocal<LifecycleOwnerHolder> = run {
    val found: CompositionLocal<LifecycleOwnerHolder>? = try {
        val classLoader = LifecycleOwnerHolder::class.java.classLoader!!
        val localsClass = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getter = localsClass.getMethod("getLocalLifecycleOwner")
        val annotations = getter.annotations
        var index = 0
        var marked = false
        // Any MarkerAnnotation on the getter rejects it.
        while (index < annotations.size) {
            if (annotations[index] is MarkerAnnotation) {
                marked = true
                break
            }
            index++
        }
        if (marked) {
            null
        } else {
            // The static getter is invoked with a null receiver. If the result is not a
            // CompositionLocal, as? yields null and the fallback is used, but the type argument
            // itself is never checked.
            val local = getter.invoke(null)
            @Suppress("UNCHECKED_CAST")
            local as? CompositionLocal<LifecycleOwnerHolder>
        }
    } catch (_: Throwable) {
        // A missing class or method, or a failing invocation, also selects the fallback.
        null
    }
    // The fallback local's default factory throws when it is read inside a composition that
    // provides no value.
    found ?: staticCompositionLocalOf { missingLifecycleOwner() }
}

val lifecycleOwner: CompositionLocal<LifecycleOwnerHolder>
    get() = lifecycleOwnerLocal
