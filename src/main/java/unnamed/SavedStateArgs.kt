package unnamed

import android.os.Bundle

/**
 * A [ValueRegistry] that reads values from a saved-state [Bundle],
 * using the [ArgType] registered for each key.
 */
internal class SavedStateArgs(
    private val savedState: Bundle,
    private val typeMap: Map<String, ArgType<*>>
) : ValueRegistry() {

    /**
     * Presence is checked in the bundle, whether or not typeMap has the key.
     */
    override fun hasValue(key: String): Boolean {
        return savedState.asBundle().hasKey(key)
    }

    /**
     * Returns null for a key with no registered ArgType, even if the bundle holds a value.
     */
    override fun consumeValue(key: String): Any? {
        return typeMap[key]?.read(savedState, key)
    }
}
