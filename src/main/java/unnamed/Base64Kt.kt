/*
 * Converts between raw bytes and Base64 text. Encoding walks the input three bytes at a time
 * through a 64-entry alphabet map and pads the last group with '='. Decoding accepts both the
 * standard and the URL-safe alphabet, skips whitespace, drops trailing padding, and returns null
 * on any other character.
 */
package unnamed

private val STANDARD_ENCODE_MAP = BuiltInString
    .fromText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
    .bytes()

private val URL_SAFE_ENCODE_MAP = BuiltInString
    .fromText("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    .bytes()

// Accepts both the standard and the URL-safe alphabet; returns null on invalid input.
fun String.decode(): ByteArray? {
    // Ignore trailing padding and whitespace.
    var limit = length
    while (limit > 0 && (this[limit - 1] == '=' ||
                this[limit - 1] == '\n' ||
                this[limit - 1] == '\r' ||
                this[limit - 1] == ' ' ||
                this[limit - 1] == '\t')
    ) limit--
    val outSize = (limit * 6L / 8L).toInt()
    val out = ByteArray(outSize)
    var word = 0
    var outCount = 0
    var inCount = 0
    for (pos in 0..<limit) {
        val code = this[pos].code
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 (97 - 71 = 26), '0'..'9' to 52..61 (48 + 4 =
        // 52), '+' or '-' to 62, and '/' or '_' to 63.
        val bits = if (code in 65..90) {
            code - 65
        } else if (code in 97..122) {
            code - 71
        } else if (code in 48..57) {
            code + 4
        } else if (code == 43 || code == 45) {
            62
        } else if (code == 47 || code == 95) {
            63
        } else if (code == 10 ||
            code == 13 ||
            code == 32 ||
            code == 9
        ) {
            continue
        } else {
            return null
        }
        // Each character shifts in six bits; after four characters the low 24 bits hold three
        // bytes, and older bits above are dropped by toByte.
        word = bits or (word shl 6)
        inCount++
        if (inCount % 4 == 0) {
            out[outCount] = (word shr 16).toByte()
            out[outCount + 1] = (word shr 8).toByte()
            out[outCount + 2] = word.toByte()
            outCount += 3
        }
    }
    val remainder = inCount % 4
    // One leftover character carries only six bits, less than a byte, so the input is rejected.
    if (remainder == 1) return null
    if (remainder == 2) {
        // Two leftover characters hold 12 bits; shifting left 12 then right 16 keeps their top
        // eight bits as one byte.
        out[outCount] = (word shl 12 shr 16).toByte()
        outCount++
    } else if (remainder == 3) {
        // Three leftover characters hold 18 bits; shifting left 6 makes 24 bits, whose top two
        // bytes are written out.
        val shifted = word shl 6
        out[outCount] = (shifted shr 16).toByte()
        out[outCount + 1] = (shifted shr 8).toByte()
        outCount += 2
    }
    return if (outCount == out.size) out else out.copyOf(outCount)
}

fun ByteArray.encode(map: ByteArray = STANDARD_ENCODE_MAP): String {
    // Every started group of three bytes becomes four characters, e.g. 4 bytes give 8 characters;
    // an empty array gives an empty string.
    val out = ByteArray((size + 2) / 3 * 4)
    val end = size - size % 3
    var index = 0
    var outIndex = 0
    while (index < end) {
        val b0 = this[index].toInt()
        val b1 = this[index + 1].toInt()
        val b2 = this[index + 2].toInt()
        index += 3
        // The "and 0xff" masks undo the sign extension of toInt, so negative bytes still give
        // indices 0..63.
        out[outIndex] = map[(b0 and 0xff) shr 2]
        out[outIndex + 1] = map[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
        out[outIndex + 2] = map[((b1 and 0xf) shl 2) or ((b2 and 0xff) shr 6)]
        out[outIndex + 3] = map[b2 and 0x3f]
        outIndex += 4
    }
    when (size - end) {
        1 -> {
            val b0 = this[index].toInt()
            out[outIndex] = map[(b0 and 0xff) shr 2]
            out[outIndex + 1] = map[(b0 and 3) shl 4]
            // 61 is the ASCII code of '=', padding the group to four characters.
            out[outIndex + 2] = 61
            out[outIndex + 3] = 61
        }

        2 -> {
            val b0 = this[index].toInt()
            val b1 = this[index + 1].toInt()
            out[outIndex] = map[(b0 and 0xff) shr 2]
            out[outIndex + 1] = map[((b0 and 3) shl 4) or ((b1 and 0xff) shr 4)]
            out[outIndex + 2] = map[(b1 and 0xf) shl 2]
            out[outIndex + 3] = 61
        }
    }
    return out.toUtf8String()
}
