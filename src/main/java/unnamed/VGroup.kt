/*
 * Each property setter records its change and calls the inherited invokeCallback: transform
 * setters set transformDirty, and clipPathData sets pathDirty. configure rebuilds the matrix and
 * the clip path only when their flag is set. It applies both inside a saved canvas transform, then
 * configures every child in list order. insertChild attaches each child to childListener, which
 * folds the child's colors into the tint state and forwards the child to this group's callback, so
 * a change in a nested group travels up through each group's callback. The tint state only
 * narrows: once a conflict clears it, nothing here restores it.
 */
package unnamed

/**
 * Group node of a vector image: holds child nodes, applies its own transform and clip path
 * when drawn, and tracks whether all children share one color.
 */
class VGroup : DeferredConfigurable(null) {
    /**
     * Created on the first updateMatrix call and reused after a reset from then on. It stays null
     * until configure finds the transform dirty.
     */
    private var matrix: Matrix? = null
    /**
     * Built only when clipPathData is non-empty; otherwise it stays null and no clip is applied.
     */
    private var clipPath: Path? = null
    private var invalidateListener: UnaryFunction<DeferredConfigurable, Unit>? = null
    private val children = ArrayList<DeferredConfigurable>()
    /**
     * Starts true. Once markColorDirty sets it to false, nothing in this class sets it back to
     * true.
     */
    private var tintable = true

    /**
     * Holds the single shared color seen so far. It stays Unspecified until a child supplies a
     * specified color, and returns to Unspecified when colors conflict.
     */
    var fillColor: Long = Color.Unspecified.value
        private set


    /**
     * Setting this marks the clip path dirty, so the next configure call rebuilds it from the new
     * nodes.
     */
    var clipPathData: List<PathNode> = ColorUtils.emptyPath
        set(value) {
            field = value
            pathDirty = true
            invokeCallback()
        }

    /**
     * Both flags start true, so the first configure call builds the matrix and the clip path.
     */
    private var pathDirty = true
    private var transformDirty = true

    /**
     * Installed on every child by insertChild. The child's colors are folded in before the child
     * itself, not this group, is passed on to this group's callback.
     */
    private val childListener = object : UnaryFunction<DeferredConfigurable, Unit> {
        override fun invoke(v: DeferredConfigurable) : Unit {
            updateTintFrom(v)
            callback?.invoke(v)
            return Unit
        }
    }

    /**
     * Changing the name calls invokeCallback but sets no dirty flag, because the name is not used
     * in drawing.
     */
    var name: String = ""
        set(value) {
            field = value
            invokeCallback()
        }

    /**
     * Each transform setter below only sets transformDirty; the matrix is rebuilt lazily in the
     * next configure call.
     */
    var pivotX: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    var pivotY: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    var rotation: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    var scaleX: Float = 1f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    var scaleY: Float = 1f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    var translationX: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    var translationY: Float = 0f
        set(value) {
            field = value
            transformDirty = true
            invokeCallback()
        }

    /**
     * Stored in invalidateListener; a parent VGroup sets this to its own childListener.
     */
    override var callback: UnaryFunction<DeferredConfigurable, Unit>?
        get() = invalidateListener
        set(value) {
            invalidateListener = value
        }

    val childCount: Int
        get() = children.size

    fun isTintable(): Boolean = tintable

    /**
     * A null brush is ignored. A SolidColorPainter contributes its single value, while any other
     * brush type makes the group untintable.
     */
    private fun applyBrushColor(brush: Brush?) {
        if (!tintable || brush == null) return
        if (brush is SolidColorPainter) {
            applyColor(brush.value)
        } else {
            markColorDirty()
        }
    }

    /**
     * Unspecified colors are ignored. For example, starting from Unspecified, red sets fillColor
     * to red and a second red changes nothing; blue then fails ColorUtils.equalTo, so tintable
     * becomes false and fillColor returns to Unspecified.
     */
    private fun applyColor(color: Long) {
        if (!tintable || color == Color.Unspecified.value) return
        val current = fillColor
        if (current == Color.Unspecified.value) {
            fillColor = color
        } else if (!ColorUtils.equalTo(current, color)) {
            markColorDirty()
        }
    }

    /**
     * A path node contributes its fill brush and its stroke brush. A nested group contributes its
     * one color only while both groups are tintable; otherwise this group becomes untintable.
     * Other node types leave the tint state unchanged.
     */
    private fun updateTintFrom(node: DeferredConfigurable) {
        when (node) {
            is TrimmedVectorPainter -> {
                applyBrushColor(node.fillBrush)
                applyBrushColor(node.strokeBrush)
            }
            is VGroup -> {
                if (node.isTintable() && tintable) {
                    applyColor(node.fillColor)
                } else {
                    markColorDirty()
                }
            }
        }
    }

    private fun markColorDirty() {
        tintable = false
        fillColor = Color.Unspecified.value
    }

    private fun hasClipPaths(): Boolean = clipPathData.isNotEmpty()

    private fun updateClipPath() {
        if (hasClipPaths()) {
            val path = clipPath ?: PathFactory.create().also { clipPath = it }
            PathParser.toPath(clipPathData, path)
        }
    }

    /**
     * The four calls compose so that rotation and scaling happen about the pivot. For example,
     * with pivot (10,10) and scaleX 2, the point (10,10) stays in place and (11,10) maps to
     * (12,10); translation is then added on top.
     */
    private fun updateMatrix() {
        val current = matrix
        val mat = if (current == null) {
            Matrix().also { matrix = it }
        } else {
            current.reset()
            current
        }

        mat.translate(pivotX + translationX, pivotY + translationY)
        mat.rotateZ(rotation)
        mat.scale(scaleX, scaleY, 1f)
        mat.translate(-pivotX, -pivotY)
    }

    /**
     * The matrix and the clip path are recomputed only if a setter changed their inputs since the
     * last draw.
     */
    override fun configure(drawScope: DrawScope) {
        if (transformDirty) {
            updateMatrix()
            transformDirty = false
        }
        if (pathDirty) {
            updateClipPath()
            pathDirty = false
        }

        drawScope.run {
            drawContext.run {
                val savedSize = size
                // The finally block restores the transform and the size even if a child throws, so
                // this group's matrix and clip do not carry over to sibling nodes.
                transform.save()
                try {
                    canvas.run {
                        matrix?.let { concat(it) }

                        // The clip is applied only when clip data exists and updateClipPath has
                        // already built the path.
                        if (hasClipPaths() && clipPath != null) {
                            _clipPath(clipPath!!)
                        }

                        val count = children.size
                        for (i in 0 until count) {
                            children[i].configure(drawScope)
                        }
                    }
                } finally {
                    transform.restore()
                    size = savedSize
                }
            }
        }
    }

    /**
     * An index below childCount replaces the child in that slot. Any larger index appends; for
     * example, index 5 with two children adds a third child at index 2.
     */
    fun insertChild(index: Int, instance: DeferredConfigurable) {
        if (index < childCount) children[index] = instance else children.add(instance)

        // The new child's colors are folded in at insertion; later changes reach this group
        // through childListener.
        updateTintFrom(instance)
        instance.callback = childListener

        invokeCallback()
    }

    /**
     * Produces the name followed by each child's text, each prefixed with a tab and ending with a
     * newline.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("VGroup: ")
            append(name)
            val size = children.size
            for (i in 0 until size) {
                val v = children[i]
                append("\t")
                append(v.toString())
                append("\n")
            }
        }.toString()
    }
}
