/*
 * Keeps a mutable key-value map of state, mirrors it into optional per-key state flows, and turns
 * it into a bundle when the saved state registry asks for one. get prefers the value held in
 * savedFlows over the map entry. set writes the map and any flows that already exist for the key.
 * remove drops the key from the map and from both flow maps.
 */
package unnamed

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import kotlinx.coroutines.flow.MutableStateFlow

internal class SavedStateHandle(initialState: Map<String, Any?> = emptyMap()) {
    val state: MutableMap<String, Any?> = initialState.toMutableMap()
    private val providers: MutableMap<String, SavedStateProvider> = mutableMapOf()

    private val keyFlows: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()
    val savedFlows: MutableMap<String, MutableStateFlow<Any?>> = mutableMapOf()

    val savedStateProvider: SavedStateProvider = SavedStateProvider {
        saveToBundle()
    }

    operator fun contains(key: String): Boolean = state.containsKey(key)

    operator fun <T> get(key: String): T? {
        return try {
            // A null held in the key's flow falls through to the map entry, so a flow cannot hide
            // a stored value with null.
            @Suppress("UNCHECKED_CAST")
            (savedFlows[key]?.value ?: state[key]) as T
        } catch (exception: ClassCastException) {
            remove<T>(key)
            null
        }
    }

    fun <T> remove(key: String): T? {
        val value = state.remove(key)
        keyFlows.remove(key)
        savedFlows.remove(key)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    fun <T> set(key: String, value: T) {
        state[key] = value
        keyFlows[key]?.value = value
        savedFlows[key]?.value = value
    }

    /**
     * Before building the bundle, copies every savedFlows value and every provider's output into
     * state through set, so the bundle holds their current values.
     */
    private fun saveToBundle(): Bundle {
        // Iterate over copies so that set() cannot interfere with the iteration
        for ((key, flow) in savedFlows.toMap().entries) {
            set(key, flow.value)
        }
        for ((key, stateProvider) in providers.toMap().entries) {
            val savedState = stateProvider.saveState()
            set(key, savedState)
        }
        val bundle = BundleFactory.create(
            *state.map { (k, v) -> k to v }.toTypedArray()
        )
        bundle.asBundle()
        return bundle
    }
}
