/*
 * Declares paint settings as getter and setter pairs, alongside getNativePaint, which returns an
 * android.graphics.Paint. Color travels as a Long and alpha as a Float, while stroke cap, join,
 * style, blend mode and filter quality travel as Int codes.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

internal interface PaintDelegate {
    fun setAlpha(alpha: Float)

    fun getNativePaint(): Paint

    fun setShader(value: Shader?)

    fun getShader(): Shader?

    fun getAlpha(): Float

    fun getColor(): Long

    fun getColorFilter(): androidx.compose.ui.graphics.d?

    fun setColorFilter(value: androidx.compose.ui.graphics.d?)

    fun getPathEffect(): Vy3?

    fun setPathEffect(value: Vy3?)

    fun getStrokeCap(): Int

    fun getStrokeJoin(): Int

    fun getStyle(): Int

    fun getBlendMode(): Int

    fun getStrokeMiterLimit(): Float

    fun setStrokeMiterLimit(value: Float)

    fun getStrokeWidth(): Float

    fun setStrokeWidth(value: Float)

    fun setColor(value: Long)

    fun setFilterQuality(value: Int)

    fun setStrokeCap(value: Int)

    fun setBlendMode(value: Int)

    fun setStyle(value: Int)

    fun setStrokeJoin(value: Int)
}
