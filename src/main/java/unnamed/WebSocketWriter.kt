/*
 * Encodes WebSocket frames into a buffered sink. Ping, pong and close share one control-frame
 * path, capped at 125 payload bytes, which flushes at once. Data messages are staged in
 * messageBuffer and may be compressed by a lazily created MessageDeflater; they then get a length
 * header and are moved to the sink and emitted. Clients mask each payload with a fresh random
 * four-byte key, while servers send payloads unmasked. After writeClose, both write paths throw
 * IOException.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.Random

internal class WebSocketWriter(
    private val isClient: Boolean,
    private val sink: ByteSink,
    private val random: Random,
    private val perMessageDeflate: Boolean,
    private val noContextTakeover: Boolean,
    private val minimumDeflateSize: Long
) : Closeable {
    private var closed = false
    private val messageBuffer = Buffer2()
    private var deflater: MessageDeflater? = null
    private val sinkBuffer: Buffer2 = sink.buffer
    /**
     * Allocated only for clients; the !! uses below are reached only when isClient is true.
     */
    private val maskKey: ByteArray? = if (isClient) ByteArray(4) else null
    private val maskCursor: Buffer2.UnsafeCursor? = if (isClient) Buffer2.UnsafeCursor() else null

    /** Send a ping with the supplied [payload]. */
    @Throws(IOException::class)
    fun writePing(payload: ByteString) {
        writeControlFrame(9, payload)
    }

    /** Send a pong with the supplied [payload]. */
    @Throws(IOException::class)
    fun writePong(payload: ByteString) {
        writeControlFrame(10, payload)
    }

    @Throws(IOException::class)
    private fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")

        val length = payload.size
        // The 125 limit keeps the length within the second byte's seven bits, so control frames
        // need no extended length field.
        require(length <= 125L) { "Payload size must be less than or equal to 125" }

        // Sets the final-frame bit, so ping opcode 9 becomes 0x89.
        sinkBuffer.writeByte(opcode or 0x80)

        if (isClient) {
            sinkBuffer.writeByte(length or 0x80)
            random.nextBytes(maskKey!!)
            sinkBuffer.writeBytes(maskKey)

            if (length > 0) {
                // Records where the payload starts, so masking skips the header bytes and key
                // already in the buffer.
                val byteHandle = sinkBuffer.size
                sinkBuffer.writeByteString(payload)

                sinkBuffer.readAndWriteUnsafe(maskCursor!!)
                maskCursor.seek(byteHandle)
                WebSocketCloseCodes.applyMask(maskCursor, maskKey)
                maskCursor.close()
            }
        } else {
            sinkBuffer.writeByte(length)
            sinkBuffer.writeByteString(payload)
        }
        sink.flush()
    }

    /**
     * Send a close frame with optional code and reason.
     *
     * @param code Status code, or `0`.
     * @param reason Reason for shutting down or `null`.
     */
    @Throws(IOException::class)
    fun writeClose(code: Int, reason: ByteString?) {
        var payload = ByteString.EMPTY
        // The payload is the code as two bytes followed by the reason bytes; with neither, the
        // close frame is empty.
        if (code != 0 || reason != null) {
            if (code != 0) {
                WebSocketCloseCodes.requireValidCode(code)
            }

            val buffer = Buffer2().apply {
                writeShort(code)
                if (reason != null) writeByteString(reason)
            }

            payload = buffer.readByteString()
        }

        // closed is set even when writing the close frame throws, so no later frame follows an
        // attempted close.
        try {
            writeControlFrame(8, payload)
        } finally {
            closed = true
        }
    }

    override fun close() {
        deflater?.close()
    }

    /**
     * Writes a message payload as a single final frame, deflating it first when enabled and the
     * payload is large enough.
     */
    @Throws(IOException::class)
    fun writeMessageFrame(formatOpcode: Int, data: ByteString) {
        if (closed) throw IOException("closed")

        // messageBuffer is empty at the start of each call because the final write drains exactly
        // its size into the sink.
        messageBuffer.writeByteString(data)

        var b0 = formatOpcode or 0x80
        // Payloads under minimumDeflateSize skip compression. The deflater is created on first
        // need and then reused, and 0x40 marks the frame as compressed.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            val deflater = this.deflater ?: MessageDeflater(noContextTakeover).also { deflater = it }
            deflater.deflate(messageBuffer)
            b0 = b0 or 0x40
        }
        // Measured after deflation, so the header carries the compressed length.
        val dataLength = messageBuffer.size

        sinkBuffer.writeByte(b0)

        val byte = if (isClient) 0x80 else 0
        // The 0x80 in byte is the mask flag, set only for clients. A 100-byte payload fits in the
        // second byte; 300 bytes uses marker 0x7e plus a two-byte length; 70000 uses 0x7f plus an
        // eight-byte length.
        if (dataLength <= 125L) {
            sinkBuffer.writeByte(byte or dataLength.toInt())
        } else if (dataLength <= 65535L) {
            sinkBuffer.writeByte(byte or 0x7e)
            sinkBuffer.writeShort(dataLength.toInt())
        } else {
            sinkBuffer.writeByte(byte or 0x7f)
            sinkBuffer.writeLong(dataLength)
        }

        if (isClient) {
            random.nextBytes(maskKey!!)
            sinkBuffer.writeBytes(maskKey)

            if (dataLength > 0) {
                // Masks the whole staged payload in place from offset 0 before it is copied to the
                // sink.
                messageBuffer.readAndWriteUnsafe(maskCursor!!)
                maskCursor.seek(0L)
                WebSocketCloseCodes.applyMask(maskCursor, maskKey)
                maskCursor.close()
            }
        }

        sinkBuffer.write(messageBuffer, dataLength)
        sink.emit()
    }
}
