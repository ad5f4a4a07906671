/*
 * Implements GraphicsLayer on top of an Android RenderNode. Each property setter keeps a
 * Kotlin-side copy of its value and pushes it straight to the node. recordDrawing captures
 * DrawScope commands into the node's display list, and drawInto replays them onto another canvas.
 * Clipping and compositing are derived state: setClip and setOutlineRaw feed updateClipping, while
 * the blend mode, color filter, render effect and compositing strategy setters feed
 * updateCompositingStrategy, which can force an offscreen layer. Call setPosition before
 * recordDrawing, because the recorded draw context takes its size from the last position call.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build
import androidx.compose.ui.graphics.ColorFilter

/**
 * DisplayList-backed [GraphicsLayer] that allows for Android to record drawing
 * commands to an underlying RenderNode which can be re-executed on the given draw context.
 * This builds the GraphicsLayer APIs on top of the Android framework API set.
 */
internal class RenderNodeLayer(
    private val ownerId: Long,
    /**
     * Canvas used to render into a android.graphics.RecordingCanvas instance
     */
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    /**
     * Stateful callback that is used to encode drawing operations into an underlying RenderNode
     */
    private val canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayer {
    /**
     * The single node that every setter writes to and that recordDrawing fills; it lives as long
     * as this layer.
     */
    private val graphicsLayer: RenderNode = RenderNodeFactory.create("graphicsLayer")

    /**
     * Size from the last setPosition call. recordDrawing copies it into the draw context, so it
     * stays zero until a position is set.
     */
    private var mSize: Long = SizeValue.zero

    private var outlineCache: Outline2? = null

    /**
     * Last clip-to-outline value sent to the node. updateClipping compares against it so the node
     * is only called when the value changes.
     */
    private var clipToOutlineApplied = false

    private var mMatrix: Matrix? = null

    private var mTmpPaint: Paint? = null

    private var mHasOutline: Boolean = false

    private var mTransform: ColorFilter? = null

    private var mElevation: Float = 0f

    private var mTranslationX: Float = 0f

    private var mTranslationY: Float = 0f

    private var mRotationX: Float = 0f

    private var mRotationY: Float = 0f

    private var mRotationZ: Float = 0f

    private var mClip: Boolean = false

    /**
     * Last clip-to-bounds value sent to the node; it starts false to match the init block.
     */
    private var clipToBounds: Boolean = false

    private var mAlpha: Float = 1.0f

    private var mBlendMode: Int = androidx.compose.ui.graphics.c.a.B()

    private var mPivot: Long = PointerEvent2.unspecified

    private var mScaleX: Float = 1.0f

    private var mScaleY: Float = 1.0f

    private var mAmbientShadowColor: Long = ColorValue.defaultColor

    private var mSpotShadowColor: Long = ColorValue.defaultColor

    private var mCameraDistance: Float = 8.0f

    /**
     * The strategy the caller asked for. The one actually applied to the node can differ whenever
     * shouldApplyOffscreenLayer forces IntModeValue.one.
     */
    private var mCompositingStrategy: Int = IntModeValue.zero

    private var drawn = true

    /**
     * The node's starting clip and compositing state is set here to match the cached fields, so
     * the first updateClipping or updateCompositingStrategy call diffs against real values.
     */
    init {
        graphicsLayer.setClipToBounds(false)
        applyCompositingStrategy(graphicsLayer, IntModeValue.zero)
    }

    /**
     * Getters return the cached field rather than querying the node, so the field and the node
     * must be updated together, as every setter here does.
     */
    override var rotationX: Float
        get() = mRotationX
        set(value) {
            mRotationX = value
            graphicsLayer.setRotationX(value)
        }

    override var rotationY: Float
        get() = mRotationY
        set(value) {
            mRotationY = value
            graphicsLayer.setRotationY(value)
        }

    override var rotationZ: Float
        get() = mRotationZ
        set(value) {
            mRotationZ = value
            graphicsLayer.setRotationZ(value)
        }

    override var translationX: Float
        get() = mTranslationX
        set(value) {
            mTranslationX = value
            graphicsLayer.setTranslationX(value)
        }

    override var translationY: Float
        get() = mTranslationY
        set(value) {
            mTranslationY = value
            graphicsLayer.setTranslationY(value)
        }

    override var scaleX: Float
        get() = mScaleX
        set(value) {
            mScaleX = value
            graphicsLayer.setScaleX(value)
        }

    override var scaleY: Float
        get() = mScaleY
        set(value) {
            mScaleY = value
            graphicsLayer.setScaleY(value)
        }

    override var alpha: Float
        get() = mAlpha
        set(value) {
            mAlpha = value
            graphicsLayer.setAlpha(value)
        }

    override var shadowElevation: Float
        get() = mElevation
        set(value) {
            mElevation = value
            graphicsLayer.setElevation(value)
        }

    /**
     * Lazily creates one Paint and reuses it, so blend mode and color filter accumulate on the
     * same object that applyCompositingStrategy hands to the node.
     */
    private fun getPaint(): Paint {
        return mTmpPaint ?: Paint().apply {
            mTmpPaint = this
        }
    }

    override var blendMode: Int
        get() = mBlendMode
        set(value) {
            mBlendMode = value
            getPaint().setBlendMode(androidx.compose.ui.graphics.a.a(value))
            // A new blend mode can switch the offscreen layer on or off, so the compositing setup
            // is recomputed after the Paint changes.
            updateCompositingStrategy()
        }

    override var spotShadowColor: Long
        get() = mSpotShadowColor
        set(value) {
            mSpotShadowColor = value
            graphicsLayer.setSpotShadowColor(value.toArgb())
        }

    override var renderEffect: Outline2?
        get() = outlineCache
        set(value) {
            outlineCache = value
            // The effect reaches the node only on API 31 and above, but it is still stored and
            // still counts in shouldApplyOffscreenLayer on older versions.
            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectHelper.setRenderEffect(graphicsLayer, value)
            }
            updateCompositingStrategy()
        }

    fun getClip(): Boolean {
        return mClip
    }

    /**
     * Clipping also depends on whether an outline is set, so the actual node flags are resolved in
     * updateClipping.
     */
    override fun setClip(value: Boolean) {
        mClip = value
        updateClipping()
    }

    override var colorFilter: ColorFilter?
        get() = mTransform
        set(value) {
          mTransform = value
          getPaint().setColorFilter(value?.asAndroidColorFilter())
            updateCompositingStrategy()
        }

    override var compositingStrategy: Int
        get() = mCompositingStrategy
        set(value) {
          mCompositingStrategy = value
          updateCompositingStrategy()
        }

    override var ambientShadowColor: Long
        get() = mAmbientShadowColor
        set(value) {
            mAmbientShadowColor = value
            graphicsLayer.setAmbientShadowColor(value.toArgb())
        }

    override var cameraDistance: Float
        get() = mCameraDistance
        set(value) {
            mCameraDistance = value
            graphicsLayer.setCameraDistance(value)
        }

    override fun setDrawn(value: Boolean) {
        drawn = value
    }

    override fun recordDrawing(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayerImpl2,
        block: UnaryFunction<DrawScope, Unit>
    ) {
        // The try/finally makes sure endRecording runs even if block throws, so the node is never
        // left in recording mode.
        val recordingCanvas = graphicsLayer.beginRecording()
        try {
            val canvasHolder = canvasHolder
            val previousCanvas = canvasHolder.androidCanvas.internalCanvas
            // The shared canvas wrapper is pointed at the recording canvas for the duration of
            // block, so draw calls land in this node's display list.
            canvasHolder.androidCanvas.internalCanvas = recordingCanvas
            val canvas = canvasHolder.androidCanvas

            canvasDrawScope.drawContext.also {
                it.density = density
                it.layoutDirection = layoutDirection
                it.graphicsLayer = layer
                // Uses the size from the most recent setPosition call. If none was made, block
                // sees a zero size.
                it.size = mSize
                it.canvas = canvas
            }
            block.invoke(canvasDrawScope)

            canvasHolder.androidCanvas.internalCanvas = previousCanvas
        } finally {
            graphicsLayer.endRecording()
        }
        // Runs only after recording finishes normally, so an exception from block leaves drawn
        // unchanged.
        setDrawn(false)
    }

    override fun drawInto(canvas: Canvas2) {
        // Replays the display list captured by the last recordDrawing onto the target's underlying
        // Android canvas.
        getInternalCanvas(canvas).drawRenderNode(graphicsLayer)
    }

    override fun setPosition(x: Int, y: Int, size: Long) {
        // size carries width in the high 32 bits and height in the low 32. For example, x=10,
        // y=20, width 100 and height 50 give bounds left 10, top 20, right 110, bottom 70.
        graphicsLayer.setPosition(x, y, (size shr 32).toInt() + x, (size and 0xffffffffL).toInt() + y)
        mSize = size.toSize()
    }

    override fun setPivotOffset(value: Long) {
        mPivot = value
        // Both packed float components being NaN marks an unspecified pivot
        if ((value and 0x7fffffff7fffffffL) == 0x7FC000007FC00000L) {
            graphicsLayer.resetPivot()
        } else {
            // When the pivot is specified, x is read from the high 32 bits and y from the low 32,
            // each reinterpreted as float bits.
            graphicsLayer.setPivotX(Float.fromBits((value shr 32).toInt()))
            graphicsLayer.setPivotY(Float.fromBits((value and 0xffffffffL).toInt()))
        }
    }

    override fun isValid(): Boolean {
        // True while the node holds a display list, so it becomes false after discardDisplayList
        // until the next recordDrawing.
        return graphicsLayer.hasDisplayList()
    }

    override fun discardDisplayList() {
        graphicsLayer.discardDisplayList()
    }

    override fun getMatrix(): Matrix {
        // The same cached Matrix is returned and refilled on every call, so a caller that keeps it
        // sees its contents overwritten by the next getMatrix.
        return (mMatrix ?: Matrix().apply {
            mMatrix = this
        }).also { m2 ->
            graphicsLayer.getMatrix(m2)
        }
    }

    override fun setOutlineRaw(outline: Outline?, outlineSize: Long) {
        graphicsLayer.setOutline(outline)
        // outlineSize is not used here; only whether an outline exists affects the clipping
        // choice.
        mHasOutline = outline != null
        updateClipping()
    }

    /**
     * Clipping is on only when getClip() is true. It then goes to the outline if one exists, and
     * to the bounds otherwise. For example, setClip(true) with no outline clips to bounds; a later
     * non-null outline turns bounds off and outline clipping on.
     */
    private fun updateClipping() {
        val shouldClipToOutline = getClip() && mHasOutline
        val shouldClipToLayerBounds = getClip() && !mHasOutline

        if (shouldClipToLayerBounds != clipToBounds) {
            clipToBounds = shouldClipToLayerBounds
            graphicsLayer.setClipToBounds(shouldClipToLayerBounds)
        }

        if (shouldClipToOutline != clipToOutlineApplied) {
            clipToOutlineApplied = shouldClipToOutline
            graphicsLayer.setClipToOutline(shouldClipToOutline)
        }
    }
    /**
     * Set the compositing strategy for the RenderNode. This controls whether or not the RenderNode
     * should use a separate compositing layer or not
     */
    private fun applyCompositingStrategy(renderNode: RenderNode, compositingStrategy: Int) {
        if (
            IntModeValue.equals(
                compositingStrategy,
                IntModeValue.one
            )
        ) {
            // mTmpPaint is passed as it is, and it stays null until the blendMode or colorFilter
            // setter first calls getPaint.
            renderNode.setUseCompositingLayer(true, mTmpPaint)
            renderNode.setHasOverlappingRendering(true)
        } else if (
            IntModeValue.equals(
                compositingStrategy,
                IntModeValue.two
            )
        ) {
            // IntModeValue.two turns off both the compositing layer and overlapping rendering. Any
            // value other than one or two falls to the last branch.
            renderNode.setUseCompositingLayer(false, mTmpPaint)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setUseCompositingLayer(false, mTmpPaint)
            renderNode.setHasOverlappingRendering(true)
        }
    }

    /**
     * Optionally apply an offscreen compositing layer if necessary depending on
     * the set compositing strategy and configured ColorFilter, blend mode or RenderEffect
     */
    private fun updateCompositingStrategy() {
        // For example, a strategy of two combined with a non-null color filter is still applied as
        // one, so the filter's Paint gets an offscreen layer.
        val requiresCompositingLayer = shouldApplyOffscreenLayer()
        if (requiresCompositingLayer) {
            applyCompositingStrategy(graphicsLayer, IntModeValue.one)
        } else {
            applyCompositingStrategy(graphicsLayer, compositingStrategy)
        }
    }

    /**
     * Determines if the RenderNode should create an offscreen compositing layer
     * by checking the configured CompositingStrategy as well as any non default
     * blend mode, ColorFilter or RenderEffect set.
     */
    private fun shouldApplyOffscreenLayer(): Boolean {
        // Offscreen layer will be used if explicitly requested or
        // if there is a ColorFilter, non-default BlendMode or RenderEffect configured
        return (
            IntModeValue.equals(
                compositingStrategy,
                IntModeValue.one
            )
            ) ||
            (hasBlendMode() || renderEffect != null)
    }

    /**
     * Check for verifying that a non-default blend mode or ColorFilter is configured.
     */
    private fun hasBlendMode(): Boolean {
        // True when the blend mode differs from the same default that mBlendMode starts with, or
        // when any color filter is set.
        return (
            !androidx.compose.ui.graphics.c.E(blendMode, androidx.compose.ui.graphics.c.a.B()) ||
                colorFilter != null
            )
    }

}
