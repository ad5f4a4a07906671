package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An image fetched from [data] (a URL), described by [name]. */
class ImageRequest(private val data: String, private val name: LabelResolver) : ComposableModifierContent {
    @Composable
    override fun render(modifier: Modifier) {
        AsyncImage(model = data, contentDescription = name.resolve(), modifier = modifier, contentScale = ContentScale.Crop)
    }
}
