/*
 * Decodes a single primitive payload through the tree decoder by binding it to one fixed tag.
 * Every successful tag lookup returns the wrapped value.
 */
package unnamed

internal class PrimitiveJsonDecoder(
    json: JsonSettings,
    private val value: SealedPayload,
    discriminator: String?,
) : TreeDecoder(json, value, discriminator) {

    init {
        // This decoder only ever serves the single "primitive" tag.
        pushTag("primitive")
    }

    override fun getValueByTag(tag: String): SealedPayload {
        if (tag !== "primitive")
            throw IllegalArgumentException("This input can only handle primitives with 'primitive' tag")
        return currentValue()
    }

    /**
     * Always reports index 0.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0
    override fun currentValue(): SealedPayload = value
}
