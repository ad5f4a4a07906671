/*
 * Holds one value for a single key in Compose MutableState, so Compose tracks reads through get
 * and sees updates written by provide.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ProvidedValue(
    private val key: FactoryHolder<*>
) : TypedMap() {
    private val valueState: MutableState<Any?> = mutableStateOf(null)

    private var currentValue: Any? get() = valueState.value
        set(value) {
            valueState.value = value
        }

    /**
     * Keys match by identity (===), not by equals. get and provide call throwIllegalStateException
     * for any other key, and get returns null before the first provide.
     */
    override fun containsKey(key: FactoryHolder<*>): Boolean = key === this.key

    override fun <T> get(key: FactoryHolder<T>): T? {
        if (key !== this.key) {
            throwIllegalStateException("Check failed.")
        }
        @Suppress("UNCHECKED_CAST")
        return currentValue as T?
    }

    fun <T> provide(key: FactoryHolder<T>, value: T) {
        if (key !== this.key) {
            throwIllegalStateException("Check failed.")
        }
        currentValue = value
    }
}
