// Buffer.head, Segment, SegmentPool and checkOffsetAndCount are okio internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.OutputStream
import okio.Buffer
import okio.SegmentPool
import okio.Sink
import okio.Timeout
import okio.checkOffsetAndCount

private class OutputStreamSink(
  private val out: OutputStream,
  private val timeout: Timeout
) : Sink {
  /**
   * Drains byteCount bytes from source one head segment at a time, writing straight from each
   * segment's array.
   */
  override fun write(source: Buffer, byteCount: Long) {
    // Throws if byteCount is negative or exceeds source.size, so the head below is present while
    // bytes remain.
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      // Checked per chunk, so a reached deadline throws between writes.
      timeout.throwIfReached()

      val head = source.head!!
      // For example, 10000 remaining with 8192 readable in head writes 8192 this pass.
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      // Updating size per chunk keeps source consistent if a later write throws.
      source.size -= toCopy

      // Spent segments are unlinked and recycled.
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    out.flush()
  }

  override fun close() {
    out.close()
  }

  override fun timeout(): Timeout = timeout

  override fun toString() = "sink($out)"
}
