/*
 * Read-write value with a change callback and a default value.
 */
package unnamed

interface MutableStateHolder<T> : ValueProvider2<T> {
    override var value: T

    val onValueChanged: (T) -> Unit

    fun getDefaultValue(): T
}
