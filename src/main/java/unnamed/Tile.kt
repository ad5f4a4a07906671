package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import coil3.ImageLoader

/**
 * One card of the daily reward's flip grid (TileBuilder makes them, LoyaltyFlipComposables draws them, the view model
 * turns them): the [imageUrl] it shows, the prize type it holds, its background and the bitmap loaded for it, and the
 * states its animations follow.
 */
class Tile(
    val imageUrl: String,
    val prizeType: MutableState<Int?>,
    val background: MutableState<Brush?>,
    val isClickable: MutableState<Boolean> = mutableStateOf(true),
) {
    val bitmap: MutableState<Bitmap?> = mutableStateOf(null)
    val isFlipped: MutableState<Boolean> = mutableStateOf(false)
    val isMovedToCenter: MutableState<Boolean> = mutableStateOf(false)
    val isZoomed: MutableState<Boolean> = mutableStateOf(false)
    val isWiggling: MutableState<Boolean> = mutableStateOf(false)
    val isVisible: MutableState<Boolean> = mutableStateOf(true)
    val selected: MutableState<Boolean> = mutableStateOf(false)
}

/** The bitmap at [url] (a tile's image), or null where it can't be had. */
suspend fun ImageLoader.load(url: String): android.graphics.Bitmap? = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
    runCatching { java.net.URL(url).openStream().use { android.graphics.BitmapFactory.decodeStream(it) } }.getOrNull()
}
