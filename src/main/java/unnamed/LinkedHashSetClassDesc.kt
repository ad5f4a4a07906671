/*
 * Serial descriptor for a LinkedHashSet, treated as a list of elementDesc items.
 */
package unnamed

class LinkedHashSetClassDesc(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
