/*
 * A media type held as its raw string, with identity given only by that string.
 */
package unnamed

class MediaType(val representation: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaType) return false

        return representation == other.representation
    }

    override fun hashCode(): Int = representation.hashCode()

    override fun toString(): String = "MediaType(representation='$representation')"

    /**
     * These are shared constants; code outside this class can reach only Any and TextAny.
     */
    companion object {
        val Any: MediaType = MediaType("*/*")
        val TextAny: MediaType = MediaType("text/*")

        private val TextPlain: MediaType = MediaType("text/plain")
        private val TextHtml: MediaType = MediaType("text/html")
        private val ImageAny: MediaType = MediaType("image/*")
    }
}
