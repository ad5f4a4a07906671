/*
 * Adds an operator setValue to ReadOnlyProperty, so implementations can delegate var properties.
 */
package unnamed

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface TypedProperty<T, V> : ReadOnlyProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
