/*
 * Describes a span by line, offset and length. Only lineNumber is readable from outside.
 */
package unnamed

class LineSpan(
    val lineNumber: Int,
    private val offset: Int,
    private val length: Int,
    private val isRepeatable: Boolean
)
