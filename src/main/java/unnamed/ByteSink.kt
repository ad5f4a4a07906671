/*
 * Declares a chainable byte destination that is also a java.nio WritableByteChannel. Each write
 * method returns the sink so calls can be chained, and buffer exposes the underlying Buffer2.
 */
package unnamed

import java.io.OutputStream
import java.nio.channels.WritableByteChannel

interface ByteSink : BaseSink, WritableByteChannel {
    fun outputStream(): OutputStream
    fun writeShort(s: Int): ByteSink
    fun emit(): ByteSink
    fun writeInt(i: Int): ByteSink
    fun emitCompleteSegments(): ByteSink
    fun writeByte(b: Int): ByteSink
    fun writeUtf8(string: String): ByteSink
    fun writeByteString(byteString: ByteString): ByteSink
    fun writeUtf8(string: String, beginIndex: Int, endIndex: Int): ByteSink
    override fun flush()
    fun write(source: ByteArray, offset: Int, byteCount: Int): ByteSink
    fun writeLong(v: Long): ByteSink
    fun buffer(): Buffer2
    fun write(source: ByteArray): ByteSink
    fun writeDecimalLong(v: Long): ByteSink
}
