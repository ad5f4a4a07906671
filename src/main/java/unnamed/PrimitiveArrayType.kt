/*
 * A list-like descriptor for a primitive array, whose serial name is the element's serial name
 * with "Array" appended, so "kotlin.Int" becomes "kotlin.IntArray".
 */
package unnamed

internal class PrimitiveArrayType(primitive: SerialDescriptor) : ListLikeDescriptor(primitive, null) {
    private val name: String
    override val serialName: String
        get() {
            return name
        }

    init {
        name = primitive.serialName + "Array"
    }
}
