/*
 * Forwards every SaveableStateRegistry call unchanged to the wrapped registry and adds a dispose
 * method.
 */
package unnamed

import androidx.compose.runtime.saveable.SaveableStateRegistry

class SaveableStateRegistryWrapper(
    private val saveableStateRegistry: SaveableStateRegistry,
    private val onDispose: () -> Unit
) : SaveableStateRegistry {
    override fun canBeSaved(value: Any): Boolean {
        return saveableStateRegistry.canBeSaved(value)
    }

    override fun consumeRestored(key: String): Any? {
        return saveableStateRegistry.consumeRestored(key)
    }

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry {
        return saveableStateRegistry.registerProvider(key, valueProvider)
    }

    override fun performSave(): Map<String, List<Any?>> {
        return saveableStateRegistry.performSave()
    }

    /**
     * Does not touch the wrapped registry; all cleanup is left to onDispose. Each call invokes the
     * callback again.
     */
    fun dispose() {
        onDispose.invoke()
    }
}
