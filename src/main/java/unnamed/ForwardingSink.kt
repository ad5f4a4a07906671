/*
 * Sink base whose write, flush, timeout and close all pass straight to delegate, so a subclass
 * overrides only the calls it intercepts; toString shows the subclass name and its delegate.
 */
package unnamed

/**
 * A [Sink] which forwards calls to another.
 */
abstract class ForwardingSink(
    @get:JvmName("delegate")
    val delegate: Sink,
) : Sink {
    @Deprecated(message = "moved to val")
    fun _deprecated_delegate(): Sink = delegate

    override fun write(source: Buffer, byteCount: Long): Unit = delegate.write(source, byteCount)

    override fun flush(): Unit = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    override fun close(): Unit = delegate.close()

    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
