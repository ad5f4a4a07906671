/*
 * Maps Compose tile modes to Shader tile modes. Shader gained DECAL only in API 31, so older
 * devices, and any unlisted value, fall back to CLAMP.
 */
package unnamed

import android.graphics.Shader
import android.os.Build
import androidx.compose.ui.graphics.TileMode

/**
 * Convert from [TileMode] to [Shader.TileMode]
 */
fun TileMode.toShaderTileMode(): Shader.TileMode = when (this) {
    TileMode.Clamp -> Shader.TileMode.CLAMP
    TileMode.Repeated -> Shader.TileMode.REPEAT
    TileMode.Mirror -> Shader.TileMode.MIRROR
    TileMode.Decal ->
        if (Build.VERSION.SDK_INT >= 31) {
            DecalTileModeHelper.getDecalTileMode()
        } else {
            Shader.TileMode.CLAMP
        }
    else -> Shader.TileMode.CLAMP
}
