/*
 * Declares a type that exposes its AndroidX Lifecycle through one property.
 */
package unnamed

import androidx.lifecycle.Lifecycle

interface LifecycleOwner {
    val lifecycle: Lifecycle
}
