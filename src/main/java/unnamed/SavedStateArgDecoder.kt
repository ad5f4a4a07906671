/*
 * Decodes saved-state values through the navigation type registered for each key.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType

/**
 * Reads navigation arguments from a [SavedStateHandle].
 */
internal class SavedStateArgDecoder(
    private val handle: SavedStateHandle,
    private val typeMap: Map<String, NavType<*>>
) : ArgumentStore() {

    override fun contains(key: String): Boolean = handle.contains(key)

    override fun get(key: String): Any? {
        val value = handle.get<Any?>(key)
        // The raw value is wrapped in a one-entry Bundle because NavType reads arguments from a
        // Bundle by key.
        val bundle = bundleOf(key to value)

        val argType = typeMap[key]
        // A key with no registered type fails with IllegalStateException, even when the handle
        // holds a value.
        check(argType != null) { "Failed to find type for $key when decoding $handle" }
        return argType.get(bundle, key)
    }
}
