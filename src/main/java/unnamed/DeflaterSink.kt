package unnamed

import java.io.IOException
import java.util.zip.Deflater

/**
 * Compresses written bytes and passes them straight into the buffer of the underlying sink.
 */
class DeflaterSink internal constructor(
    private val sink: BufferedSink,
    private val deflater: Deflater
) : Sink {
    private var closed = false

    constructor(sink: Sink, deflater: Deflater) : this(sink.buffer(), deflater)

    /**
     * @param flush true to emit all pending data. This works by deflating down the available data
     * and then emitting a sync marker at the end. The sync marker has a performance impact but it
     * allows the compressed data produced so far to be decompressed even if the remainder of the
     * compressed data stream is unavailable. Callers should only flush when making previously
     * compressed data available.
     */
    private fun emitDeflated(flush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            // Asks for at least one free byte, so SIZE minus limit is always room the deflater can
            // fill.
            val tail = buffer.writableSegment(1)
            val offset = tail.limit
            val bytesWritten: Int = try {
                if (flush) {
                    deflater.deflate(
                        tail.data, offset, Segment.SIZE - offset,
                        Deflater.SYNC_FLUSH
                    )
                } else {
                    deflater.deflate(tail.data, offset, Segment.SIZE - offset)
                }
            } catch (npe: NullPointerException) {
                // A Deflater used after end() throws NullPointerException, so it is reported here
                // as an I/O failure.
                throw IOException("Deflater already closed", npe)
            }
            // Keeps looping while output appears, because one full segment may leave more
            // compressed data pending.
            if (bytesWritten > 0) {
                tail.limit += bytesWritten
                buffer.size += bytesWritten.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (tail.pos == tail.limit) {
                    // We don't use the last segment. Don't include it in the buffer.
                    buffer.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return
            }
        }
    }

    fun finish() {
        deflater.finish()
        emitDeflated(false)
    }

    override fun close() {
        // A second close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we'll still try
        // to clean up the deflater and the underlying sink. This avoids leaks that
        // would otherwise occur if either method call is skipped.
        var thrown: Throwable? = null
        try {
            finish()
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // Set even when a step threw, so later closes never repeat the cleanup.
        closed = true

        // Rethrow the first exception encountered.
        if (thrown != null) throw thrown
    }

    override fun flush() {
        emitDeflated(true)
        sink.flush()
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }

    override fun write(source: Buffer, byteCount: Long) {
        // byteCount must lie between 0 and source.size.
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head = source.head!!
            // Handles at most one segment per pass. For example, 10000 remaining with 8192
            // readable deflates 8192 first.
            val toDeflate = minOf(remaining, head.limit - head.pos).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)
            emitDeflated(false)
            // The source advances only after emitDeflated returns. It returns only when the
            // deflater needs input, so the whole chunk has been taken.
            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
            remaining -= toDeflate.toLong()
        }
    }
}
