package unnamed

/**
 * Reads lines from [source] until an empty line and collects them into [Headers].
 * Each read gets the remaining budget, which starts at [HEADER_LIMIT] and shrinks
 * by the length of every line read.
 *
 * This class is **not thread safe.**
 */
internal class HeaderReader(private val source: ImageSource) {

    /**
     * Never reset, so one reader's budget covers every readHeaders and readLine call it makes.
     */
    private var bytesLeft: Long = HEADER_LIMIT.toLong()
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            // The empty line ends the block and is not added.
            if (line.isEmpty()) break
            result.add(line)
        }
        return result.build()
    }

    fun readLine(): String {
        val line = source.readLine(bytesLeft)
        bytesLeft -= line.length.toLong()
        return line
    }

    companion object {
        /**
         * 256 * 1024 = 262,144.
         */
        private const val HEADER_LIMIT = 256 * 1024
    }
}
