package unnamed

import kotlin.reflect.KProperty

/**
 * A property delegate holding one value; subclasses can veto a write in beforeChange and react to
 * it in afterChange, while reads return the stored value directly.
 */
abstract class ObservableProperty<V>(initialValue: V) : TypedProperty<Any?, V> {
    private var value: V = initialValue

    @SuppressWarnings("UnusedParameter")
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    @SuppressWarnings("UnusedParameter")
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: V) {
        val oldValue = value
        // A false return drops the write: the old value stays and afterChange is not called.
        if (!beforeChange(property, oldValue, newValue)) {
            return
        }
        value = newValue
        // This runs after the value is stored, so reads inside afterChange see newValue; it also
        // runs when newValue equals the old value.
        afterChange(property, oldValue, newValue)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
