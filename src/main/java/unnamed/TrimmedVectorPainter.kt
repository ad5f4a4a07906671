/*
 * Draws a vector path with optional fill and stroke, rebuilding only the state whose inputs
 * changed. Each property setter stores its value, marks the path, the trim or the stroke style as
 * stale where it affects them, and calls invokeCallback. When configure runs, it rebuilds the path
 * from its nodes or only re-trims it. It then fills and strokes the resulting target path, caching
 * the Stroke until a stroke property changes.
 */
package unnamed

/**
 * Vector node that draws [pathData] with an optional fill and stroke, trimmed between
 * [trimPathStart] and [trimPathEnd] and shifted by [trimPathOffset].
 */
internal class TrimmedVectorPainter() : DeferredConfigurable() {
    var name: String = ""
        set(value) {
            field = value
            invokeCallback()
        }

    var fillBrush: Brush? = null
        set(value) {
            field = value
            invokeCallback()
        }

    var fillAlpha = 1f
        set(value) {
            field = value
            invokeCallback()
        }

    var pathData: List<PathNode> = emptyPathNodes
        set(value) {
            field = value
            // Marks the whole path for rebuild in configure, which also reapplies the trim.
            pathDirty = true
            invokeCallback()
        }

    var pathFillType: Int = defaultPathFillType
        set(value) {
            field = value
            targetPath.fillType = value
            invokeCallback()
        }

    var strokeAlpha = 1f
        set(value) {
            field = value
            invokeCallback()
        }

    var strokeBrush: Brush? = null
        set(value) {
            field = value
            invokeCallback()
        }

    var strokeWidth = 0f
        set(value) {
            field = value
            strokeStyleDirty = true
            invokeCallback()
        }

    var strokeLineCap: Int = defaultStrokeLineCap
        set(value) {
            field = value
            strokeStyleDirty = true
            invokeCallback()
        }

    var strokeLineJoin: Int = defaultStrokeLineJoin
        set(value) {
            field = value
            strokeStyleDirty = true
            invokeCallback()
        }

    var strokeLineMiter = 4f
        set(value) {
            field = value
            strokeStyleDirty = true
            invokeCallback()
        }

    var trimPathStart = 0f
        set(value) {
            field = value
            trimDirty = true
            invokeCallback()
        }

    var trimPathEnd = 1f
        set(value) {
            field = value
            trimDirty = true
            invokeCallback()
        }

    var trimPathOffset = 0f
        set(value) {
            field = value
            trimDirty = true
            invokeCallback()
        }

    private var trimDirty = false

    private val rootPath: PathBuffer = path()
    private var targetPath: PathBuffer = rootPath
    private var pathDirty: Boolean = true
    private var strokeStyleDirty: Boolean = true
    private var strokeStyle: Stroke? = null

    /**
     * Created only when a trim is first needed; NONE skips synchronization, so it must be accessed
     * from one thread.
     */
    private val pathMeasure: PathMeasure by lazy(LazyThreadSafetyMode.NONE) { createPathMeasure() }

    override fun toString(): String = rootPath.toString()

    private fun rebuildPath() {
        toPath(pathData, rootPath)
        updateTrimmedPath()
    }

    private fun updateTrimmedPath() {
        // A full range skips measuring regardless of offset, and the root path is drawn as is.
        if (trimPathStart == 0f && trimPathEnd == 1f) {
            targetPath = rootPath
            return
        }

        // The first trim allocates a separate path so rootPath stays intact; later trims reuse it
        // after a reset, keeping its fill type.
        if (targetPath == rootPath) {
            targetPath = path()
        } else {
            val fillType = targetPath.fillType
            targetPath.reset()
            targetPath.fillType = fillType
        }

        pathMeasure.setPath(rootPath, false)
        val pathMeasureLength = pathMeasure.length
        // Example: start 0.2, end 0.9 and offset 0.3 on a path of length 100 give trimStart (0.5 %
        // 1) * 100 = 50 and trimEnd (1.2 % 1) * 100 ≈ 20, so the range wraps.
        val trimStart = ((trimPathStart + trimPathOffset) % 1f) * pathMeasureLength
        val trimEnd = ((trimPathEnd + trimPathOffset) % 1f) * pathMeasureLength

        // A wrapped range draws from trimStart to the end, then from zero to trimEnd; an end of
        // exactly 1 becomes 0 here, leaving the second part empty.
        if (trimStart > trimEnd) {
            pathMeasure.getSegment(trimStart, pathMeasureLength, targetPath, true)
            pathMeasure.getSegment(0f, trimEnd, targetPath, true)
        } else {
            pathMeasure.getSegment(trimStart, trimEnd, targetPath, true)
        }
    }

    override fun configure(drawScope: DrawScope) {
        // A path rebuild already re-trims, so the trim update runs only when the path itself is
        // unchanged.
        if (pathDirty) {
            rebuildPath()
        } else if (trimDirty) {
            updateTrimmedPath()
        }
        pathDirty = false
        trimDirty = false

        val fillBrush = fillBrush
        if (fillBrush != null) {
            drawScope.drawPath(targetPath, fillBrush, alpha = fillAlpha)
        }

        val strokeBrush = strokeBrush
        if (strokeBrush != null) {
            // Reuses the cached Stroke unless a stroke setter has marked it stale; otherwise a new
            // one is cached and the flag cleared.
            val strokeStyle = strokeStyle.takeIf { !strokeStyleDirty && it != null }
                ?: Stroke(strokeWidth, strokeLineMiter, strokeLineCap, strokeLineJoin)
                    .also {
                        this.strokeStyle = it
                        strokeStyleDirty = false
                    }

            drawScope.drawPath(targetPath, strokeBrush, alpha = strokeAlpha, style = strokeStyle)
        }
    }
}
