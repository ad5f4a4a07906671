/*
 * Implements Compose's SaveableStateRegistry. Restored values are handed out per key by
 * consumeRestored, and registered providers are invoked by performSave to build a new key-to-list
 * map. A key holds a list because several providers may register under it, and order is kept on
 * both sides.
 */
package unnamed

import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.saveable.SaveableStateRegistry

internal class RestorableStateRegistry(
    restored: Map<String, List<Any?>>?,
    private val canBeSaved: (Any) -> Boolean
) : SaveableStateRegistry {
    /**
     * Null or empty input leaves this null, so consumeRestored then returns null for every key.
     */
    private val restoredValues: MutableScatterMap<String, List<Any?>>? =
        if (restored != null && restored.isNotEmpty() == true) {
            restored.toStateMap()
        } else null

    override fun canBeSaved(value: Any): Boolean {
        return canBeSaved.invoke(value)
    }

    private var registeredProviders:
            MutableScatterMap<String, MutableList<() -> Any?>>? = null

    override fun registerProvider(
        key: String,
        valueProvider: () -> Any?
    ): SaveableStateRegistry.Entry {
        if (key.isWhitespaceOnly()) {
            throw IllegalArgumentException("Registered key is empty or blank")
        }
        val providers = registeredProviders ?: mutableScatterMapOf<String, MutableList<() -> Any?>>()
            .also {
                registeredProviders = it
            }
        // Providers sharing a key are kept in registration order.
        providers.getOrPut(key) { mutableListOf() }.add(valueProvider)
        return Registration(providers, key, valueProvider)
    }

    override fun performSave(): Map<String, List<Any?>> {
        val res = restoredValues
        val p = registeredProviders
        return if (res == null && p == null) {
            emptyMap()
        } else {
            // Unconsumed restored values go in first, so a provider under the same key replaces
            // them; for example, restored a=[1] plus a provider returning 2 gives a=[2].
            val map = HashMap<String, List<Any?>>((res?.size ?: 0) + (p?.size ?: 0))

            res?.forEach { key, list ->
                map[key] = list
            }

            p?.forEach { key, list ->
                if (list.size == 1) {
                    val value = list[0].invoke()
                    // A null result from a lone provider writes nothing, which leaves any restored
                    // value for that key in place.
                    value?.let { nonNullValue ->
                        if (canBeSaved(nonNullValue) == true) {
                            map[key] = listOf(nonNullValue)
                        } else {
                            throw IllegalStateException(cannotBeSavedErrorMessage(nonNullValue).toString())
                        }
                    }
                } else {
                    val arrayList = ArrayList<Any?>(list.size)
                    list.forEach { valueProvider ->
                        val value = valueProvider()
                        // With several providers, nulls stay in the list, so positions keep
                        // matching registration order.
                        if (value != null && canBeSaved(value) != true) {
                            throw IllegalStateException(cannotBeSavedErrorMessage(value).toString())
                        }
                        arrayList.add(value)
                    }
                    map[key] = arrayList
                }
            }
            map
        }
    }

    override fun consumeRestored(key: String): Any? {
        val list = restoredValues?.remove(key)
        return if (list.isNullOrEmpty()) {
            null
        } else {
            // The remaining values are put back, so [x, y] yields x, then y, then null.
            if (list.size > 1) {
                restoredValues?.put(key, list.subList(1, list.size))
            }
            list[0]
        }
    }

    internal class Registration(
        private val providers: MutableScatterMap<String, MutableList<() -> Any?>>,
        private val key: String,
        private val valueProvider: () -> Any?
    ) : SaveableStateRegistry.Entry {
        /**
         * Only this provider is removed; the key disappears once its list is empty.
         */
        override fun unregister() {
            val list = providers.remove(key)
            list?.remove(valueProvider)
            if (!list.isNullOrEmpty()) {
                providers[key] = list
            }
        }
    }
}
