/*
 * Validates WebSocket close codes and XORs a masking key over data that a cursor walks segment by
 * segment.
 */
package unnamed

import kotlin.experimental.xor

object WebSocketCloseCodes {

  fun describeInvalidCode(code: Int): String? {
    return when (code) {
      in 1000..4999 -> {
        // For example 1005 and 2000 are rejected, while 1000, 3000 and 4999 pass.
        if (code in 1004..1006 || code in 1015..2999) {
          "Code $code is reserved and may not be used."
        } else {
          null
        }
      }

      else -> "Code must be in range [1000,5000): $code"
    }
  }

  fun requireValidCode(code: Int) {
    describeInvalidCode(code)?.let { s ->
      throw IllegalArgumentException(s)
    }
  }

  fun applyMask(
    cursor: Cursor,
    key: ByteArray
  ) {
    val maskKeyLength = key.size
    var i = 0
    do {
      val segment = cursor.data
      var index = cursor.start
      val limit = cursor.end
      segment ?: continue
      while (index < limit) {
        val maskKeyIndex = i % maskKeyLength
        segment[index] = (segment[index] xor key[maskKeyIndex]).toByte()

        // Keeps the key position across segments, so masking continues where the previous segment
        // stopped.
        i = maskKeyIndex + 1
        index += 1
      }
    } while (cursor.next() != -1)
  }
}
