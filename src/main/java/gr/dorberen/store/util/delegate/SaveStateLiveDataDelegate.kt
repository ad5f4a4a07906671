/*
 * Exposes a single SavedStateHandle key as LiveData through a delegated property, returning the
 * handle's MutableLiveData for that key.
 */
package gr.dorberen.store.util.delegate

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

@Keep
internal class SaveStateLiveDataDelegate<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
) : ReadWriteProperty<Any?, LiveData<T>> {
    @Keep
    override fun getValue(thisRef: Any?, property: KProperty<*>): MutableLiveData<T> =
        savedStateHandle.getLiveData(key)

    @Keep
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: LiveData<T>) {
        // Seeds the key with the given LiveData's current value only when the key holds no value
        // yet. The passed LiveData itself is not kept or observed.
        savedStateHandle.getLiveData(key, value.value)
    }
}
