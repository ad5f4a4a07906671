/*
 * Sink that discards written bytes by skipping them; flush and close do nothing.
 */
package unnamed

internal class NullSink : Sink {
  override fun write(
    source: Buffer,
    byteCount: Long,
  ) {
    source.skip(byteCount)
  }

  override fun flush() {
  }

  override fun timeout(): Timeout = Timeout.NONE

  override fun close() {
  }
}
