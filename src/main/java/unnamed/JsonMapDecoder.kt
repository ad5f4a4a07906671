/*
 * Decodes a JSON object as a map by walking its keys and values as one flat sequence of elements
 * that take turns as key and value.
 */
package unnamed

private class JsonMapDecoder(
    json: qZ1,
    private val value: l02,
) : C02(json, value) {
    private val keys: List<String> = x0().keys.toList()
    /**
     * Each key gives two elements, its key and its value, so three keys give six.
     */
    private val elementCount: Int = keys.count() * 2
    private var position: Int = -1

    override fun x0(): l02 = value

    /**
     * Indexes 2 and 3 both map to keys[1], so a key and its value share one tag.
     */
    override fun d0(
        descriptor: oC4,
        index: Int,
    ): String = keys[index / 2]

    // Even positions decode the key itself, odd positions the value stored under it.
    override fun j0(tag: String): SealedPayload =
        when (position % 2 == 0) {
            true -> JZ1.a(tag)
            false -> x0().getValue(tag)
        }

    override fun a(descriptor: oC4) {
        // Intentionally empty.
    }

    /**
     * Hands out positions 0 to elementCount - 1 in order, then -1 to end. With two keys this
     * yields 0, 1, 2, 3 and then -1.
     */
    override fun v(descriptor: oC4): Int = if (position < elementCount - 1) {
        position++
        position
    } else {
        -1
    }
}
