/*
 * Backs a delegated property with a single SavedStateHandle key, so each read and write goes
 * directly to the handle.
 */
package gr.dorberen.store.util.delegate

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

@Keep
class SaveStateDelegate<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
) : ReadWriteProperty<Any?, T> {
    @Keep
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        savedStateHandle.get<T>(key) as T

    @Keep
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        savedStateHandle.set(key, value)
}
