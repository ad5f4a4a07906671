package unnamed

import androidx.compose.runtime.Composable
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest

/** An image request for this address, in the composition's context. */
@Composable
fun String.toImageRequest(): ImageRequest = ImageRequest.Builder(LocalPlatformContext.current).data(this).build()
