/*
 * Exposes a single read-only flag backed by a private field that starts as true.
 */
package unnamed

interface FeatureToggles {
    companion object {
        private var isEnabled = true

        val enabled: Boolean
            get() = isEnabled
    }
}
