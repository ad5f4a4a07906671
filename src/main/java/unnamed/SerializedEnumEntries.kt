/*
 * Serializable holder of an enum's entries; on deserialization it rebuilds them from the enum
 * class.
 */
package unnamed

import java.io.Serializable

class SerializedEnumEntries<E : Enum<E>>(entries: Array<E>) : Serializable {
    private val enumClass: Class<E>

    init {
        @Suppress("UNCHECKED_CAST")
        enumClass = entries::class.java.componentType!! as Class<E>
    }

    @Suppress("unused")
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
