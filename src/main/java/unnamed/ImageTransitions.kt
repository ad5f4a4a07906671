/*
 * Decides whether a change of image state should crossfade and, if so, builds the CrossfadePainter
 * for it. transitionFor asks the request's transition factory for a transition, passing a holder
 * whose drawable is null. Only a CrossfadeTransition produces a painter. checkRequest rejects any
 * request that carries a target or a lifecycle.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.ui.layout.ContentScale

object ImageTransitions {
    private val emptyDrawable = object : DrawableViewHolder() {
        override fun getDrawable(): Drawable? = null
        // Reading empty on this holder throws UnsupportedOperationException.
        override val empty get() = throw UnsupportedOperationException()
    }

    fun checkRequest(request: ImageRequest) {
        require(request.target == null) { "request.target must be null." }
        require(request.lifecycle == null) { "request.lifecycle must be null." }
    }

    fun transitionFor(
        previousState: ImageState,
        state: ImageState,
        contentScale: ContentScale,
    ): CrossfadePainter? {
        // Only Success and Error states carry a result; any other state returns null at once, with
        // no transition.
        val result = when (state) {
            is ImageState.Success -> state.result
            is ImageState.Error -> state.result
            else -> return null
        }

        val transition = result.request.transitionFactory.create(emptyDrawable, result)
        if (transition is CrossfadeTransition) {
            // start is the previous painter only when the previous state was Loading, otherwise
            // null. fadeStart is false only for a SuccessResult2 whose placeholder was cached.
            return CrossfadePainter(
                start = (previousState as? ImageState.Loading)?.painter,
                end = state.painter,
                contentScale = contentScale,
                durationMillis = transition.durationMillis,
                fadeStart = result !is SuccessResult2 || !result.isPlaceholderCached,
                preferExactIntrinsicSize = transition.preferExactIntrinsicSize,
            )
        }
        // Any transition that is not a CrossfadeTransition yields null, the same as a state
        // without a result.
        return null
    }
}
