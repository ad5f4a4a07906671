/*
 * Convenience AsyncImage overloads that take no image loader: each looks up the shared singleton
 * loader from the current context and passes every argument, in order, to an AsyncImage overload
 * that takes the loader explicitly. One overload exposes a state transform and a single state
 * callback; the other takes placeholder, error and fallback painters with per-state callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.platform.LocalContext

/**
 * Use this form to rewrite states via transform or to observe every state change through onState.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State = AsyncImagePainter.DefaultTransform,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: Int = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
) {
    // The shared loader comes from the composition's context; this overload offers no loader
    // parameter.
    val imageLoader = SingletonImageLoader.getImageLoader(LocalContext.current)
    AsyncImage(
        model,
        contentDescription,
        imageLoader,
        modifier,
        transform,
        onState,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality,
        clipToBounds
    )
}

/**
 * Fallback defaults to the error painter, so passing only error also sets the fallback painter.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: Int = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
) {
    val imageLoader = SingletonImageLoader.getImageLoader(LocalContext.current)
    AsyncImage(
        model,
        contentDescription,
        imageLoader,
        modifier,
        placeholder,
        error,
        fallback,
        onLoading,
        onSuccess,
        onError,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality,
        clipToBounds
    )
}
