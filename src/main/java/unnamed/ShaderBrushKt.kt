/*
 * Wraps an existing Shader in a Compose ShaderBrush that returns that same shader whatever size it
 * is drawn at.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

fun Shader.toBrush(): ShaderBrush {
    return object : ShaderBrush() {
        override fun createShader(size: Size): Shader {
            return this@toBrush
        }
    }
}
