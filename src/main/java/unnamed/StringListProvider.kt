/*
 * Declares providers that supply a default value and its string list form.
 */
package unnamed

abstract class StringListProvider<T>(isNullableAllowed: Boolean) : cd3<T>(isNullableAllowed) {
    abstract fun defaultValue(): T

    abstract fun toStrings(value: T): List<String>
}
