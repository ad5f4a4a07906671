/*
 * Abstract TL4 wrapper that forwards read, timeout and close to the wrapped delegate, which a()
 * exposes, so subclasses override only the calls they change.
 */
package unnamed

import java.io.IOException

abstract class ws1(private val delegate: TL4) : TL4 {

    fun a(): TL4 {
        return delegate
    }

    override fun read(sink: AM, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }

    override fun timeout(): Kh5 {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate + ')'.toString()
    }
}
