/*
 * Declares an interface of getters and setters for floats, ints, longs, booleans, a ColorFilter
 * and an Outline2. It also takes a Canvas, an android Outline with its size, and a position with a
 * packed size. One call takes a density, a layout direction, a GraphicsLayerImpl2 and a DrawScope
 * block. Only two boolean queries have default bodies, and the companion supplies a ready-made
 * block.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

public interface BB1 {
    public fun B(value: Float)

    public fun C(): Int

    public fun D(value: Float)

    public fun E(): Float

    public fun F(value: Float)

    public fun G(value: Float)

    public fun I(value: Float)

    public fun L(): Float

    public fun O(): Float

    public fun P(): Float

    public fun Q(value: Float)

    public fun R(): Float

    public fun S(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayerImpl2,
        block: DrawScope.() -> Unit,
    )

    public fun T(): Outline2

    public fun U()

    public fun V(): Int

    public fun W(x: Int, y: Int, size: Long)

    /**
     * Only this member and b0 have bodies: this one returns true and b0 returns false, and
     * implementers may override either.
     */
    public fun X(): Boolean = true

    public fun Y(): Long

    public fun Z(): Long

    public fun a0(): Matrix

    public fun b0(): Boolean = false

    public fun c(value: Int)

    public fun c0(value: Boolean)

    public fun d(): Float

    public fun d0(outline: Outline?, outlineSize: Long)

    public fun e(value: ColorFilter)

    public fun e0(canvas: Canvas)

    public fun f(value: Float)

    public fun f0(value: Long)

    public fun g0(value: Int)

    public fun h0(): Float

    public fun i(value: Float)

    public fun j(value: Outline2)

    public fun k(): ColorFilter

    public fun l(): Float

    public fun p(): Float

    public fun r(value: Long)

    public fun t(value: Float)

    public fun u(): Float

    public fun v(value: Boolean)

    public fun w(value: Long)

    public fun z(value: Float)

    public companion object {
        // Fills the whole draw area with opaque black, because drawRect given only a color starts
        // at the origin and covers the scope's full size.
        public val defaultBlock: DrawScope.() -> Unit = {
            drawRect(Color.Black)
        }
    }
}
