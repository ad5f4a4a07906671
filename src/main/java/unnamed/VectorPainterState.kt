/*
 * Draws a vector component as a Compose painter, keeping the alpha and colour filter that Compose
 * passes in and using snapshot state for size, visibility and a redraw counter. When the component
 * asks to be invalidated, the counter is bumped only once per completed draw. Because onDraw reads
 * the counter, each bump schedules another draw.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

/**
 * [Painter] that draws a [VectorComponent]. While [isVisible] is set, the contents
 * are mirrored horizontally in right-to-left layouts.
 */
class VectorPainterState(root: VGroup = VGroup()): Painter() {

    private var colorFilter: ColorFilter? = null
    private var sizeState by mutableStateOf(Size.Unspecified)
    private var visibleState by mutableStateOf(false)
    private val vectorComponent = VectorComponent(root)

    /**
     * Redraw counter. Reading it inside onDraw means any later write triggers a redraw.
     */
    private val countState = mutableIntStateOf(0)
    private fun readCount() = countState.intValue
    private fun writeCount(value: Int) {
        countState.intValue = value
    }

    var isVisible: Boolean
        get() = visibleState
        set(value) { visibleState = value }

    init {
        // Example: lastCount starts at -1 and the counter at 0, so callbacks made before the first
        // draw do nothing. After a draw, lastCount is 0. The first callback then sets the counter
        // to 1, and further callbacks are skipped until the next draw.
        vectorComponent.invalidateCallback = {
            if (lastCount == readCount()) {
                // only invalidate when this is called subsequently to avoid
                // multiple invalidations without any [DrawScope] being drawn
                writeCount(readCount() + 1)
            }
        }
    }

    var sizeValue: Size
        get() = sizeState
        set(value) { sizeState = value }

    private var alpha: Float = 1f
    private var lastCount: Int = -1
    override val intrinsicSize: Size get() = sizeValue

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        // Returning true means the painter applies alpha itself, in onDraw.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        // A filter set through applyColorFilter takes precedence over the component's own filter.
        val filter = colorFilter ?: vectorComponent.intrinsicColorFilter
        if (isVisible && layoutDirection == LayoutDirection.Rtl) {
            // Flip the contents if they are RTL
            scale(-1f, 1f) {
                vectorComponent.draw(this, this@VectorPainterState.alpha, filter)
            }
        } else {
            vectorComponent.draw(this, alpha, filter)
        }
        // Records the counter this draw saw, so the next invalidate callback can bump it again.
        lastCount = readCount()
    }

    fun setColorFilter(value: ColorFilter?) {
        vectorComponent.setColorFilter(value)
    }

    fun setName(value: String) {
        vectorComponent.name = value
    }

    fun setViewportSize(value: Long) {
        vectorComponent.viewportSize = value
    }
}
