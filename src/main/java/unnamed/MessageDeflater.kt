/*
 * Compresses a message buffer in place with raw deflate and flushes after each message. It strips
 * a known ending trailer if present, or appends a zero byte otherwise.
 */
package unnamed

import java.io.Closeable
import java.util.zip.Deflater

class MessageDeflater(
    private val noContextTakeover: Boolean
) : Closeable {
    private val outputBuffer = Buffer2()
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(outputBuffer, deflater)

    private fun  Buffer2.endsWith(bytes: ByteString): Boolean = rangeEquals(size - bytes.size, bytes);

    fun deflate(buffer: Buffer2) {
        // Each call drains outputBuffer back into the caller's buffer, so it must be empty on
        // entry.
        require(outputBuffer.size == 0L)

        // With no context takeover, the deflater is reset so each message is compressed without
        // state from earlier messages.
        if (noContextTakeover) deflater.reset()

        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        // Remove the ending frame trailer if it is present.
        if (outputBuffer.endsWith(ENDING_FRAME_TRAILER)) {
            outputBuffer.readAndWriteUnsafe().use {
                it.resizeBuffer(outputBuffer.size - 4)
            }
        } else {
            outputBuffer.writeByte(0x00)
        }

        // The sink consumed all of buffer, so the compressed bytes are moved back into it for the
        // caller.
        buffer.write(outputBuffer, outputBuffer.size)
    }

    override fun close() {
        deflaterSink.close()
    }
}
