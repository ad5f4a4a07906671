/*
 * Holds one frame's call and inline flags, function, source file, parameters, package hash, line
 * spans and raw data; only some of these are public.
 */
package unnamed

public class StackFrame(
    public val isCall: Boolean,
    private val isInline: Boolean,
    public val functionName: String?,
    public val sourceFile: String?,
    private val parameters: List<SortedNamedValue>?,
    public val packageHash: String?,
    public val locations: List<LineSpan>?,
    private val rawData: String?,
)
