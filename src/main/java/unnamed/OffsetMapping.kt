/*
 * Converts character offsets between original text and its transformed form, in both directions.
 * Identity returns every offset unchanged.
 */
package unnamed

interface OffsetMapping {
    fun originalToTransformed(offset: Int): Int
    fun transformedToOriginal(offset: Int): Int

    companion object {
        // No transformation has been made.
        val Identity: OffsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return offset
            }

            override fun transformedToOriginal(offset: Int): Int {
                return offset
            }
        }
    }
}
