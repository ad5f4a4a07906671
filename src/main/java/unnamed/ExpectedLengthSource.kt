package unnamed

import java.io.IOException

/**
 * A source that enforces a fixed number of bytes is read. If the underlying source's length is
 * greater or less than the exact expected number of bytes, an exception will be thrown.
 *
 * @param size The expected number of bytes.
 * @param truncate Whether reads should be limited up to the expected number of bytes.
 */
internal class ExpectedLengthSource(
    delegate: Source2,
    private val size: Long,
    private val truncate: Boolean,
) : ForwardingSource(delegate) {
    private var bytesRead = 0L

    private fun truncateSink(
        sink: Buffer2,
        newSize: Long,
    ) {
        val tmp =
            Buffer2().also { temp ->
                temp.writeAll(sink)
            }
        sink.write(tmp, newSize)
        tmp.clear()

    }

    override fun read(
        sink: Buffer2,
        byteCount: Long,
    ): Long {
        // If the delegate read too many extra bytes we will not read anymore
        var read =
            if (bytesRead > size) {
                // Once past the expected size, later reads ask the delegate for zero bytes.
                0L
            } else if (truncate) {
                // client is not allowed to read past the end of stream,
                val maxReadBytes = size - bytesRead
                if (maxReadBytes == 0L) {
                    // In truncate mode, end of stream is reported exactly at the expected size.
                    return -1
                }
                minOf(byteCount, maxReadBytes)
            } else {
                // client *may* buffer past the end of the stream
                byteCount
            }
        read = super.read(sink, read)
        if (read != -1L) {
            bytesRead += read
        }

       // && binds tighter than ||, so this is a short stream that ended early, or any overshoot.
       if (bytesRead < size && read == -1L || bytesRead > size) {
            // if the source is exhausted before we have received the expected number of bytes,
            // or it delivered more bytes than expected, throw an exception.
            // Bytes past the expected length are dropped from the sink first.
            if (read > 0 && bytesRead > size) {
                val extraBytesCount = bytesRead - size
                // Earlier bytes in the sink are kept. Only the excess at its end is removed.
                truncateSink(sink, sink.size() - extraBytesCount)
            }
            throw IOException(
                "expected $size bytes but got $bytesRead"
            )
        }
        return read
    }
}
