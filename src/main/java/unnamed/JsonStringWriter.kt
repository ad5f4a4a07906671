/*
 * Builds JSON text in a character array taken from a shared pool, with position marking the end of
 * written text. Every write first makes room, growing the array by copying when needed.
 * writeQuotedString copies the whole string at once and falls back to writeEscaped from the first
 * character that needs escaping. toString reads the text written so far, and release returns the
 * current array to the pool.
 */
package unnamed

internal class JsonStringWriter : JsonWriter3 {

    private var buffer: CharArray = BufferPool.pool.acquire()
    private var position = 0

    override fun writeChar(c: Char) {
        reserve(1)
        buffer[position++] = c
    }

    override fun writeQuotedString(text: String) {
        // Reserves the text plus its two quotes, which suffices when nothing needs escaping.
        reserve(text.length + 2)
        val buffer = buffer
        var position = position
        buffer[position++] = '"'
        val textLength = text.length
        // The text is copied before it is checked; if a character needs escaping, writeEscaped
        // writes over the copy from that character onwards.
        text.toCharArray(buffer, position, 0, textLength)
        val lastIndex = position + textLength

        for (i in position until lastIndex) {
            val escapeCode = if (buffer[i].code < escapeCodes.size) {
                escapeCodes[buffer[i].code].toInt()
            } else {
                0
            }

            if (escapeCode != 0) {
                // For position 10 and a nonzero code at buffer index 12, the start is text index
                // 1, and writing resumes at buffer index 12.
                writeEscaped(i - position, i, text)
                return
            }
        }

        buffer[lastIndex] = '"'
        this.position = lastIndex + 1
    }

    override fun writeNumber(l: Long) = writeRaw(l.toString())

    override fun writeRaw(text: String) {
        val textLength = text.length
        if (textLength == 0) return

        reserve(textLength)

        text.toCharArray(buffer, position, 0, text.length)
        position += textLength
    }

    /**
     * start indexes the string and startIndex the buffer; cutoffPoint is the next buffer index to
     * fill.
     */
    private fun writeEscaped(start: Int, startIndex: Int, s: String) {
        var cutoffPoint = startIndex
        var i = start
        val length = s.length

        while (i < length) {
            // Makes room for a two-character escape before every character.
            cutoffPoint = ensureCapacity(cutoffPoint, 2)

            val char = s[i]
            val escaped = if (char.code < escapeCodes.size) {
                escapeCodes[char.code].toInt()
            } else {
                0
            }

            when (escaped) {
                1 -> {
                    // A code of 1 selects a prepared replacement string from escapeStrings; other
                    // nonzero codes are written after a backslash.
                    val escapedUnicode = escapeStrings[char.code]!!
                    cutoffPoint = ensureCapacity(cutoffPoint, escapedUnicode.length)

                    escapedUnicode.toCharArray(buffer, cutoffPoint, 0, escapedUnicode.length)
                    cutoffPoint += escapedUnicode.length
                    position = cutoffPoint
                }
                0 -> {
                    buffer[cutoffPoint] = char
                    ++cutoffPoint
                }
                else -> {
                    buffer[cutoffPoint] = '\\'
                    buffer[cutoffPoint + 1] = escaped.toChar()

                    cutoffPoint += 2
                    position = cutoffPoint
                }
            }

            ++i
        }

        cutoffPoint = ensureCapacity(cutoffPoint, 1)
        buffer[cutoffPoint] = '"'
        position = cutoffPoint + 1
    }

    private fun reserve(extra: Int) {
        ensureCapacity(position, extra)
    }

    /**
     * Grows to the required size or to double the position, whichever is larger; the position
     * passed in is returned unchanged.
     */
    private fun ensureCapacity(position: Int, extra: Int): Int {
        val requiredCapacity = position + extra

        if (buffer.size <= requiredCapacity) {
            val newCapacity = requiredCapacity.coerceAtLeast(position * 2)
            buffer = buffer.copyOf(newCapacity)
        }

        return position
    }

    fun release() {
        BufferPool.pool.recycle(buffer)
    }

    override fun toString(): String = String(buffer, 0, position)
}
