/*
 * Holds text as a base string plus, after the first edit, a gap buffer that stands in for one
 * window of it. Reads, length and toString stitch three parts together: the base text before
 * gapStart, the buffer content, then the base text from gapEnd on. An edit outside the window
 * flattens everything back into the string and opens a new window.
 */
package unnamed

internal class TextBuffer(private var text: String) {

    companion object {

        /**
         * Caps the context copied into a new buffer on each side of the first edit.
         */
        private const val MAX_GAP_SIZE = 64
    }

    private var buffer: GapBuffer? = null
    /**
     * Range of text that the buffer replaces; both are -1 while buffer is null.
     */
    private var gapStart = -1
    private var gapEnd = -1

    internal operator fun get(index: Int): Char {
        val gapBufferContent = buffer ?: return text[index]
        if (index < gapStart) {
            return text[index]
        } else {
            val gapBufferLength = gapBufferContent.length()
            if (index < gapBufferLength + gapStart) {
                return gapBufferContent[index - gapStart]
            } else {
                // Past the buffer, skip its content and add back the replaced range. With gapStart
                // 436, gapEnd 574 and a buffer length of 131, index 600 reads text[607].
                val textIndex = index - gapBufferLength + gapEnd - gapStart
                return text[textIndex]
            }
        }
    }

    internal val length: Int
        get() {
            val gapBufferContent = buffer ?: return text.length
            return (text.length - (gapEnd - gapStart) + gapBufferContent.length())
        }

    internal fun replace(start: Int, end: Int, text: String) {
        if (start > end) {
            throwIllegalArgumentException("start index must be less than or equal to end index: $start > $end")
        }
        if (start < 0) {
            throwIllegalArgumentException("start must be non-negative, but was $start")
        }
        val currentBuffer = buffer
        if (currentBuffer == null) {
            val textLength = text.length
            // Example: replace(500, 510, "abc") on 1000 characters builds a 255-slot array. It
            // holds text[436,500), then "abc", then free slots 67 to 190, then text[510,574).
            val gapSize = maxOf(255, textLength + 128)
            val newBuffer = CharArray(gapSize)
            val startGap = minOf(start, MAX_GAP_SIZE)
            val endGap = minOf(this.text.length - end, MAX_GAP_SIZE)
            this.text.toCharArray(newBuffer, 0, start - startGap, start)
            this.text.toCharArray(newBuffer, gapSize - endGap, end, endGap + end)
            text.toCharArray(newBuffer, startGap)
            buffer = GapBuffer(newBuffer, startGap + textLength, gapSize - endGap)
            gapStart = start - startGap
            gapEnd = endGap + end
            return
        }
        val startGap = start - gapStart
        val endGap = end - gapStart
        if (startGap < 0 || endGap > currentBuffer.length()) {
            // The edit falls outside the buffered window: flatten and start a new buffer.
            val newContent = toString()
            this.text = newContent
            buffer = null
            gapStart = -1
            this.gapEnd = -1
            replace(start, end, text)
            return
        }
        currentBuffer.replace(startGap, endGap, text)
    }

    override fun toString(): String {
        val currentBuffer = buffer ?: return this.text
        return StringBuilder().apply {
            val builder = this
            append(text, 0, gapStart)
            currentBuffer.append(builder)
            append(this@TextBuffer.text, gapEnd, this@TextBuffer.text.length)
        }.toString()
    }
}
