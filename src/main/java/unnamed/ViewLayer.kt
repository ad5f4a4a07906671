/*
 * Implements a graphics layer by backing it with a child View inside a container. Each setter
 * stores its value in a field, which the getter returns, and mirrors it onto the view. record
 * stores the draw parameters on the view, forces a redraw and draws once through a placeholder
 * canvas. In fallback mode it also records the same block into a Picture. drawInto draws the child
 * view on hardware-accelerated canvases and replays that picture on other canvases. Blend mode and
 * color filter live on a lazily created Paint, and changing either one, or the compositing
 * strategy, re-evaluates the view's layer type.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.toPorterDuffMode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

internal class ViewLayer(
    private val layerContainer: LayerContainer,
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayer {

    /**
     * This view is what the container holds. Every property mirrored below ends up on it.
     */
    private val layerView: LayerView = LayerView(layerContainer, canvasHolder, canvasDrawScope)

    private val resources: Resources = layerContainer.resources
    /**
     * A single Rect reused by updateClipBounds, so recomputing clip bounds allocates nothing.
     */
    private val clipRect: Rect = Rect()
    /**
     * Stays null until setBlendMode or setColorFilter needs it. It is passed to setLayerType
     * whenever the layer type is refreshed.
     */
    private var layerPaint: Paint? = null

    // When software rendering is possible, the content is also recorded into a picture
    private val picture: Picture? =
        if (UseFallbackCanvas) Picture() else null

    /**
     * This scope and the holder below exist only in fallback mode. record skips the picture
     * drawing when either is null.
     */
    private val pictureDrawScope: CanvasDrawScope? =
        if (UseFallbackCanvas) CanvasDrawScope() else null

    private val pictureCanvasHolder: CanvasHolder? =
        if (UseFallbackCanvas) CanvasHolder() else null

    /**
     * left and top hold the last position, so setPosition can shift the view by the difference
     * instead of laying it out again when the size is unchanged.
     */
    private var left: Int = 0
    private var top: Int = 0
    /**
     * Raised by setPosition, setClip and setOutlineRaw. updateClipBounds, run from drawInto,
     * recomputes the view's clip bounds only while this is set.
     */
    private var clipBoundsInvalidated: Boolean = false
    /**
     * Decides the clipping style: with an outline the view clips to the outline, and without one
     * it clips to a bounds rectangle.
     */
    private var outlineIsProvided: Boolean = false
    private var clipToBounds: Boolean = false
    private var colorFilter: ColorFilter? = null
    /**
     * setPosition centers the pivot only while this is true. setPivotOffset with a specified
     * offset sets it to false.
     */
    private var isAutoPivot: Boolean = false
    private var translationX: Float = 0.0f
    private var translationY: Float = 0.0f
    private var shadowElevation: Float = 0.0f
    private var rotationX: Float = 0.0f
    private var rotationY: Float = 0.0f
    private var rotationZ: Float = 0.0f
    private var renderEffect: RenderEffectBase? = null

    /**
     * The view joins the container as soon as the layer is constructed, with any clip bounds
     * cleared.
     */
    init {
        layerContainer.addView(layerView)
        layerView.clipBounds = null
    }

    private var size: IntSize = IntSize.Zero
    private var isInvalidated: Boolean = true
    private val layerId: Long = View.generateViewId().toLong()
    private var blendMode: BlendMode = BlendMode.SrcOver
    private var compositingStrategy: Compositing = Compositing.Auto
    private var alpha: Float = 1.0f
    private var pivotOffset: Offset = Offset.Unspecified
    private var scaleX: Float = 1.0f
    private var scaleY: Float = 1.0f
    private var ambientShadowColor: Color = Color.unspecified
    private var spotShadowColor: Color = Color.unspecified
    /**
     * Mirrors UseFallbackCanvas: software rendering is reported only when the picture path exists.
     */
    private val supportsSoftwareRendering: Boolean = UseFallbackCanvas

    /**
     * Offscreen gives the view a hardware layer that uses the paint. ModulateAlpha uses no layer
     * and also turns off canUseCompositingLayer. Any other strategy uses no layer but leaves
     * compositing allowed. For example, Auto gives LAYER_TYPE_NONE with canUseCompositingLayer
     * true.
     */
    private fun applyCompositingStrategy(compositingStrategy: Compositing) {
        val view = layerView
        var canUseCompositingLayer = true
        if (compositingStrategy == Compositing.Offscreen) {
            layerView.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint)
        } else if (compositingStrategy == Compositing.ModulateAlpha) {
            layerView.setLayerType(View.LAYER_TYPE_NONE, layerPaint)
            canUseCompositingLayer = false
        } else {
            layerView.setLayerType(View.LAYER_TYPE_NONE, layerPaint)
        }
        view.canUseCompositingLayer = canUseCompositingLayer
    }

    private fun obtainLayerPaint(): Paint {
        var paint = layerPaint
        if (paint == null) {
            paint = Paint()
            layerPaint = paint
        }
        return paint
    }

    // Draws the view once through a placeholder hardware canvas
    private fun recordDrawingOperations() {
        // Temporarily swaps the holder's inner canvas for the placeholder, so the container's
        // drawChild runs the view's drawing along the hardware path, then puts the previous canvas
        // back. A ClassCastException thrown anywhere in this block ends it without propagating.
        try {
            val holder = canvasHolder
            val placeholder = PlaceholderCanvas
            val previousCanvas = holder.androidCanvas.internalCanvas
            holder.androidCanvas.internalCanvas = placeholder
            val androidCanvas = holder.androidCanvas
            val view: View = layerView
            layerContainer.drawChild(androidCanvas, view, view.drawingTime)
            holder.androidCanvas.internalCanvas = previousCanvas
        } catch (e: ClassCastException) {
            // Ignored
        }
    }

    private fun requiresCompositingLayer(): Boolean {
        return getCompositingStrategy() == Compositing.Offscreen || requiresLayerPaint()
    }

    /**
     * A paint is needed for any blend mode other than SrcOver and for any non-null color filter.
     * For example, Multiply returns true here, and refreshLayerType then forces Offscreen.
     */
    private fun requiresLayerPaint(): Boolean {
        return getBlendMode() != BlendMode.SrcOver || getColorFilter() != null
    }

    /**
     * Does nothing unless flagged. When content is clipped and no outline is set, the bounds cover
     * the whole view from the origin. For a 200 by 100 view that is Rect(0, 0, 200, 100).
     * Otherwise the bounds are set to null, which removes bounds clipping.
     */
    private fun updateClipBounds() {
        if (clipBoundsInvalidated) {
            val view = layerView
            val bounds: Rect?
            if (clipsContent() && !outlineIsProvided) {
                bounds = clipRect
                bounds.left = 0
                bounds.top = 0
                bounds.right = layerView.width
                bounds.bottom = layerView.height
            } else {
                bounds = null
            }
            view.clipBounds = bounds
        }
    }

    /**
     * A layer that needs a paint or offscreen compositing always gets Offscreen, whatever the
     * stored strategy. Otherwise the stored strategy applies.
     */
    private fun refreshLayerType() {
        if (requiresCompositingLayer()) {
            applyCompositingStrategy(Compositing.Offscreen)
            return
        }
        applyCompositingStrategy(getCompositingStrategy())
    }

    override fun setRotationX(rotationX: Float) {
        this.rotationX = rotationX
        layerView.rotationX = rotationX
    }

    override fun getBlendMode(): BlendMode {
        return blendMode
    }

    override fun setRotationY(rotationY: Float) {
        this.rotationY = rotationY
        layerView.rotationY = rotationY
    }

    override fun getScaleX(): Float {
        return scaleX
    }

    override fun setShadowElevation(elevation: Float) {
        shadowElevation = elevation
        layerView.elevation = elevation
    }

    override fun setRotationZ(rotationZ: Float) {
        this.rotationZ = rotationZ
        layerView.rotation = rotationZ
    }

    override fun setScaleY(scaleY: Float) {
        this.scaleY = scaleY
        layerView.scaleY = scaleY
    }

    override fun getTranslationY(): Float {
        return translationY
    }

    override fun getTranslationX(): Float {
        return translationX
    }

    override fun getRotationX(): Float {
        return rotationX
    }

    override fun setTranslationX(x: Float) {
        translationX = x
        layerView.translationX = x
    }

    override fun getScaleY(): Float {
        return scaleY
    }

    override fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: DrawLayer,
        block: (DrawScope) -> Unit
    ) {
        // discardDisplayList removes the view, so recording after a discard adds it back first.
        if (layerView.parent == null) {
            layerContainer.addView(layerView)
        }
        layerView.setDrawParams(density, layoutDirection, layer, block)
        // The view is redrawn and the picture recorded only while the view is attached to a
        // window. Detached, only the draw parameters are stored.
        if (layerView.isAttachedToWindow) {
            // Toggling visibility invalidates the view so it picks up the new draw parameters
            // before the placeholder pass.
            layerView.visibility = View.INVISIBLE
            layerView.visibility = View.VISIBLE
            recordDrawingOperations()
            val picture = picture
            if (picture != null) {
                val recordSize = size
                // The recording size is the size from the last setPosition, which is zero by zero
                // before the first call.
                val canvas = picture.beginRecording(recordSize.width, recordSize.height)
                try {
                    val holder = pictureCanvasHolder
                    if (holder != null) {
                        val previousCanvas = holder.androidCanvas.internalCanvas
                        holder.androidCanvas.internalCanvas = canvas
                        val androidCanvas: Canvas2 = holder.androidCanvas
                        val drawScope: DrawScope? = pictureDrawScope
                        if (drawScope != null) {
                            // The shared picture scope's context is saved field by field and
                            // restored in the finally block below, so each recording starts from
                            // and leaves the previous context.
                            val drawSize = size.toSize()
                            val previousDensity = drawScope.drawContext.density
                            val previousLayoutDirection = drawScope.drawContext.layoutDirection
                            val previousCanvas2 = drawScope.drawContext.canvas
                            val previousSize = drawScope.drawContext.size
                            val previousLayer = drawScope.drawContext.graphicsLayer
                            val context = drawScope.drawContext
                            context.density = density
                            context.layoutDirection = layoutDirection
                            context.canvas = androidCanvas
                            context.size = drawSize
                            context.graphicsLayer = layer
                            // save and restore keep any transforms or clips the block applies from
                            // leaking past this recording.
                            androidCanvas.save()
                            try {
                                block(drawScope)
                            } finally {
                                androidCanvas.restore()
                                val restoreContext = drawScope.drawContext
                                restoreContext.density = previousDensity
                                restoreContext.layoutDirection = previousLayoutDirection
                                restoreContext.canvas = previousCanvas2
                                restoreContext.size = previousSize
                                restoreContext.graphicsLayer = previousLayer
                            }
                        }
                        holder.androidCanvas.internalCanvas = previousCanvas
                    }
                } finally {
                    // Recording is ended in finally, so the picture is closed even if the block
                    // throws.
                    picture.endRecording()
                }
                return
            }
        }
    }

    override fun getRenderEffect(): RenderEffectBase? {
        return renderEffect
    }

    /**
     * Only detaches the view from the container without a layout pass. Field values are kept.
     */
    override fun discardDisplayList() {
        layerContainer.removeViewInLayout(layerView)
    }

    override fun getCompositingStrategy(): Compositing {
        return compositingStrategy
    }

    /**
     * A new size lays the view out again and flags clip bounds when clipping is on. The same size
     * only shifts the view. For example, with left at 10 and x at 25 the view moves right by 15.
     */
    override fun setPosition(x: Int, y: Int, size: IntSize) {
        if (this.size != size) {
            if (clipsContent()) {
                clipBoundsInvalidated = true
            }
            val view: View = layerView
            val width = size.width
            val height = size.height
            // Android's layout takes edges, so width and height are added to the origin.
            view.layout(x, y, x + width, y + height)
            this.size = size
            if (isAutoPivot) {
                layerView.pivotX = width / 2.0f
                layerView.pivotY = height / 2.0f
            }
        } else {
            val oldLeft = left
            if (oldLeft != x) {
                layerView.offsetLeftAndRight(x - oldLeft)
            }
            val oldTop = top
            if (oldTop != y) {
                layerView.offsetTopAndBottom(y - oldTop)
            }
        }
        left = x
        top = y
    }

    override fun getAmbientShadowColor(): Color {
        return ambientShadowColor
    }

    override fun getSpotShadowColor(): Color {
        return spotShadowColor
    }

    /**
     * Returns the view's own transform matrix, built from the mirrored translation, scale,
     * rotation and pivot.
     */
    override fun calculateMatrix(): Matrix {
        return layerView.matrix
    }

    /**
     * Content counts as clipped for either style, a bounds rectangle or the view's outline.
     */
    fun clipsContent(): Boolean {
        return clipToBounds || layerView.clipToOutline
    }

    override fun getSupportsSoftwareRendering(): Boolean {
        return supportsSoftwareRendering
    }

    override fun setBlendMode(value: BlendMode) {
        blendMode = value
        // The blend mode reaches the paint as a PorterDuff xfermode, and the layer type is then
        // refreshed so the paint takes effect.
        obtainLayerPaint().xfermode = PorterDuffXfermode(value.toPorterDuffMode())
        refreshLayerType()
    }

    override fun setInvalidated(p: Boolean) {
        isInvalidated = p
    }

    override fun getAlpha(): Float {
        return alpha
    }

    /**
     * When clipping is active and an outline arrives, clipping moves from the bounds rectangle to
     * the outline, and the bounds are flagged for clearing. When setOutline returns false, the
     * view is invalidated and drawn again through the placeholder canvas.
     */
    override fun setOutlineRaw(outline: Outline?, outlineSize: Long) {
        val changed = layerView.setOutline(outline)
        val clips = clipsContent()
        if (clips && outline != null) {
            layerView.clipToOutline = true
            if (clipToBounds) {
                clipToBounds = false
                clipBoundsInvalidated = true
            }
        }
        outlineIsProvided = outline != null
        if (!changed) {
            layerView.invalidate()
            recordDrawingOperations()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        obtainLayerPaint().colorFilter =
            if (colorFilter != null) colorFilter.asAndroidColorFilter() else null
        refreshLayerType()
    }

    /**
     * Clip bounds are brought up to date before either drawing path. A canvas that is not hardware
     * accelerated gets the recorded picture, and gets nothing outside fallback mode, where no
     * picture exists.
     */
    override fun drawInto(canvas: Canvas2) {
        updateClipBounds()
        val nativeCanvas = canvas.nativeCanvas
        if (nativeCanvas.isHardwareAccelerated) {
            val view: View = layerView
            layerContainer.drawChild(canvas, view, view.drawingTime)
            return
        }
        val picture = picture
        if (picture != null) {
            nativeCanvas.drawPicture(picture)
        }
    }

    override fun setAlphaValue(alpha: Float) {
        this.alpha = alpha
        layerView.alpha = alpha
    }

    /**
     * An unspecified offset resets the view's pivot through the API 28 helper and leaves
     * isAutoPivot as it was. A specified offset pins the pivot at that point.
     */
    override fun setPivotOffset(value: Offset) {
        pivotOffset = value
        if (value.isUnspecified) {
            ViewHelperApi28.resetPivot(layerView)
            return
        }
        isAutoPivot = false
        layerView.pivotX = value.x
        layerView.pivotY = value.y
    }

    override fun setCompositingStrategy(value: Compositing) {
        compositingStrategy = value
        refreshLayerType()
    }

    override fun getShadowElevation(): Float {
        return shadowElevation
    }

    override fun setTranslationY(y: Float) {
        translationY = y
        layerView.translationY = y
    }

    override fun setRenderEffect(renderEffectValue: RenderEffectBase?) {
        renderEffect = renderEffectValue
        // The value is always stored, so the getter returns it, but it reaches the view only on
        // SDK 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            ViewHelperApi31.setRenderEffect(layerView, renderEffectValue)
        }
    }

    override fun getColorFilter(): ColorFilter? {
        return colorFilter
    }

    override fun getRotationY(): Float {
        return rotationY
    }

    override fun getRotationZ(): Float {
        return rotationZ
    }

    override fun setAmbientShadowColor(color: Color) {
        ambientShadowColor = color
        // Shadow colors are stored as Color and handed to the view as ARGB integers.
        ViewHelperApi28.setOutlineAmbientShadowColor(layerView, color.toArgb())
    }

    override fun setScaleX(scaleX: Float) {
        this.scaleX = scaleX
        layerView.scaleX = scaleX
    }

    /**
     * The view keeps camera distance scaled by densityDpi, and the setter multiplies by the same
     * factor. For example, a distance of 8 at 420 dpi is stored as 3360 and read back as 8.
     */
    override fun getCameraDistance(): Float {
        return layerView.cameraDistance / resources.displayMetrics.densityDpi
    }

    /**
     * The clipping style follows whether an outline exists. With value true and no outline,
     * clipToBounds is true and clipToOutline is false. With an outline it is the other way round,
     * and false clears both.
     */
    override fun setClip(value: Boolean) {
        clipToBounds = value && !outlineIsProvided
        clipBoundsInvalidated = true
        layerView.clipToOutline = value && outlineIsProvided
    }

    override fun setSpotShadowColor(color: Color) {
        spotShadowColor = color
        ViewHelperApi28.setOutlineSpotShadowColor(layerView, color.toArgb())
    }

    override fun setCameraDistance(distance: Float) {
        layerView.cameraDistance = distance * resources.displayMetrics.densityDpi
    }

    companion object {
        /**
         * Fallback mode, with a recorded picture for software canvases, is on exactly when
         * LayerRenderingSupport reports itself unavailable.
         */
        private val UseFallbackCanvas: Boolean = !LayerRenderingSupport.isAvailable()

        // Reports hardware acceleration so that drawing through it takes the hardware path
        private val PlaceholderCanvas: Canvas = object : Canvas() {
            override fun isHardwareAccelerated(): Boolean {
                return true
            }
        }
    }
}
