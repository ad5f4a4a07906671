package unnamed

import java.io.Closeable
import java.util.zip.Inflater

/**
 * Inflates raw-deflate messages into the given buffer. When [noContextTakeover] is set, the inflater is reset
 * before each message so that no LZ77 window is shared between messages.
 */
internal class MessageInflater(private val noContextTakeover: Boolean) : Closeable {
    private val inflatedBuffer = Buffer2()
    private val inflater = Inflater(true)
    private val inflaterSource = InflaterSource(inflatedBuffer, inflater)

    fun inflate(buffer: Buffer2) {
        // The scratch buffer must start empty each call, or leftover bytes would skew the byte
        // count below.
        require(inflatedBuffer.size == 0L)
        if (noContextTakeover) {
            // Don't use LZ77 window from previous messages.
            inflater.reset()
        }
        inflatedBuffer.writeAll(buffer)
        // The 4-byte 00 00 FF FF trailer lets the inflater flush this message's output.
        inflatedBuffer.writeInt(0x0000FFFF)

        // Pass the padding bytes to the inflater so it will finish its output.
        val totalBytesRead = inflater.bytesRead + inflatedBuffer.size

        // One read may stop early, so loop until every written byte, trailer included, is
        // consumed.
        do {
            inflaterSource.read(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < totalBytesRead)
    }

    override fun close() = inflaterSource.close()
}
