/*
 * Passes a delegate's bytes through a private buffer that keeps unread bytes between reads,
 * copying everything up to each match of the header sequence into the sink and patching the field
 * that follows it. Searching, refilling and copying all work on that one buffer.
 */
package unnamed

import okio.Buffer
import unnamed.ByteString
import unnamed.ByteString.Companion.decodeHex
import unnamed.ForwardingSource
import okio.Source

class GifFrameFixingSource(delegate: Source) : ForwardingSource(delegate) {

    private val buffer: Buffer = Buffer()

    /**
     * Returns only the count of bytes taken through readFromBuffer; -1 means the delegate had
     * nothing left.
     */
    override fun read(sink: Buffer, byteCount: Long): Long {
        ensureBytes(byteCount)
        if (buffer.size == 0L) return if (byteCount == 0L) 0 else -1
        var sourceOffset = 0L
        while (true) {
            val headerOffset = indexOfHeader(GRAPHIC_CONTROL_HEADER)
            if (headerOffset == -1L) break
            val i = headerOffset + 4
            // Copies the header itself through as well, so the buffer now starts at the field to
            // inspect.
            sourceOffset += readFromBuffer(sink, i)
            // A frame delay below 2 is rewritten to 10.
            if (ensureBytes(5) && buffer[4] == 0.toByte() &&
                ((buffer[2].toInt() and 0xff) shl 8 or (buffer[1].toInt() and 0xff)) < 2
            ) {
                // Example: field bytes 01 00 give 1, so the sink gets the kept first byte and then
                // 0A 00, and the three original bytes are skipped.
                sink.writeByte(buffer[0].toInt())
                sink.writeByte(10)
                sink.writeByte(0)
                buffer.skip(3)
            }
        }
        if (sourceOffset < byteCount) {
            sourceOffset += readFromBuffer(sink, byteCount - sourceOffset)
        }
        return if (sourceOffset == 0L) -1 else sourceOffset
    }

    private fun readFromBuffer(sink: Buffer, byteCount: Long) =
        buffer.read(sink, byteCount).coerceAtLeast(0)

    private fun indexOfHeader(bytes: ByteString): Long {
        var offset = -1L
        do {
            offset = buffer.indexOf(bytes[0], offset + 1)
        } while (offset != -1L && (!ensureBytes(bytes.size.toLong()) || !buffer.rangeEquals(offset, bytes)))
        return offset
    }

    /**
     * Tops the buffer up with a single delegate read and returns false if that read comes up
     * short.
     */
    private fun ensureBytes(byteCount: Long): Boolean {
        if (buffer.size >= byteCount) return true
        val bytesToRead = byteCount - buffer.size
        return super.read(buffer, bytesToRead) == bytesToRead
    }

    private companion object {
        val GRAPHIC_CONTROL_HEADER: ByteString = "0021F904".decodeHex()
    }
}
