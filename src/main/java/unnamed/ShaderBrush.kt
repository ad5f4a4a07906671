/*
 * Brush that paints with a shader made by subclasses and cached per size; applyTo rebuilds the
 * shader only when the size changes and drops it for an empty size. It then sets the paint to
 * opaque black, that shader and the given alpha, writing each only when it differs.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.Color

abstract class ShaderBrush : Brush() {
    private var cachedShader: ShaderHolder? = null
    private var localMatrix: FloatArray? = null

    private fun ensureCache(): ShaderHolder {
        val holder = cachedShader ?: ShaderHolder().also { cachedShader = it }

        localMatrix?.let(holder::setLocalMatrix)
        return holder
    }

    /**
     * Creates the shader to draw with for the given size.
     */
    abstract fun createShader(size: Long): Shader

    private var lastSize: Long = SizeItem.Unspecified

    final override fun applyTo(size: Long, p: PaintDelegate, alpha: Float) {
        // A size equal to lastSize reuses the holder without calling createShader; an empty size
        // clears the cache, so the paint gets a null shader.
        val holder = cachedShader?.takeIf { lastSize == size } ?: run {
            if (SizeItem.isEmpty(size)) {
                null.also {
                    cachedShader = it
                    lastSize = SizeItem.Unspecified
                }
            } else {
                ensureCache().also {
                    it.shader = createShader(size)
                    cachedShader = it
                    lastSize = size
                }
            }
        }

        if (p.color != Color.Black) {
            p.color = Color.Black
        }
        if (p.shader != holder?.shader) {
            p.shader = holder?.shader
        }
        if (p.alpha != alpha) {
            p.alpha = alpha
        }
    }
}
