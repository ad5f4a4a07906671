/*
 * Declares a deserializer that reads a T from a ValueDecoder and exposes its ValueDescriptor.
 */
package unnamed

interface DescriptorSerializer<T> {
    public val descriptor: ValueDescriptor

    public fun deserialize(decoder: ValueDecoder): T
}
