/*
 * Provides Android scroll capture for Compose content. findScrollTarget collects scrollable
 * candidates from the semantics tree and picks one. It then hands the system a ScrollCaptureTarget
 * backed by a CaptureCallback. The callback gets this controller as its listener, and onStart and
 * onStop flip a capturing flag held in Compose state, so readers of capturing recompose while a
 * capture runs.
 */
package unnamed

import android.graphics.Point
import android.os.Build
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext

class ScrollCaptureController : CaptureCallback.Listener {

    private val _capturing: MutableState<Boolean> = mutableStateOf(false)

    val capturing: Boolean
        get() = _capturing.value

    private fun setCapturing(value: Boolean) {
        _capturing.value = value
    }

    override fun onStart() {
        setCapturing(true)
    }

    override fun onStop() {
        setCapturing(false)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    fun findScrollTarget(
        view: View,
        semanticsOwner: SemanticsTreeOwner,
        coroutineContext: CoroutineContext,
        targets: Consumer<ScrollCaptureTarget>,
    ) {
        val candidates = mutableListOf<CaptureCandidate>()
        collectScrollCandidates(semanticsOwner.rootNode) { candidates.add(it) }
        // The deepest candidate wins; ties go to the tallest viewport
        candidates.sortWith(
            compareBy<CaptureCandidate>({ it.depth }, { it.viewportBoundsInWindow.height })
        )
        // With no candidates the consumer is never called, so no target is offered.
        val candidate = candidates.lastOrNull() ?: return
        val scope = CoroutineScope(coroutineContext)
        val callback = CaptureCallback(candidate.node, candidate.viewportBoundsInWindow, scope, this, view)
        // The visible rect is in root coordinates, rounded to whole pixels, while the offset is
        // the viewport's top-left in the window.
        val localVisibleRect = candidate.coordinates.getBoundsInRoot()
        val windowOffset = candidate.viewportBoundsInWindow.topLeft
        val target = ScrollCaptureTarget(
            view,
            RectConverter.toAndroidRect(RectConversions.roundToIntRect(localVisibleRect)),
            Point(windowOffset.x, windowOffset.y),
            callback,
        )
        // Scroll bounds are the candidate's whole viewport in window coordinates.
        target.setScrollBounds(RectConverter.toAndroidRect(candidate.viewportBoundsInWindow))
        targets.accept(target)
    }
}
