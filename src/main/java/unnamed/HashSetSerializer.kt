/*
 * Describes a list-like collection of the given element, reported under the HashSet serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class HashSetSerializer(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.HashSet"
}
