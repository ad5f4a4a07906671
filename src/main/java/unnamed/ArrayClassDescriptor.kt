/*
 * Describes Kotlin arrays for serialization by reusing ListLikeDescriptor's list layout over one
 * element descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Class descriptor for arrays.
 */
@PublishedApi
internal class ArrayClassDescriptor(
        elementDesc: SerialDescriptor
) : ListLikeDescriptor(elementDesc) {

    override val serialName: String
        get() = "kotlin.Array"
}
