/*
 * Loads a drawable resource as a Compose ImageBitmap. The bitmap is remembered across
 * recompositions, keyed by the resource's resolved file path, so it is reloaded only when that
 * path changes.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalResources

@Composable
fun ImageBitmap.Companion.imageResource(
    @DrawableRes id: Int
): ImageBitmap {
    val resources: Resources = LocalResources.current

    val value = remember { TypedValue() }
    resources.getValue(id, value, true)
    val key = value.string!!.toString()

    return remember(key) { loadImageBitmap(resources, id) }
}

fun ImageBitmap.Companion.loadImageBitmap(
    res: Resources,
    id: Int,
): ImageBitmap {
    // Only bitmap drawables pass this cast; vector and other drawable types throw
    // ClassCastException.
    val bitmap = (res.getDrawable(id, null) as BitmapDrawable).bitmap
    return bitmap.asImageBitmap()
}
