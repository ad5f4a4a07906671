/*
 * Describes a list of the given element type whose serial name is always
 * kotlin.collections.ArrayList.
 */
package unnamed

internal class ArrayListClassDesc(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.ArrayList"
}
