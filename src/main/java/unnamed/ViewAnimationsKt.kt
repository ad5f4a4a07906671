package unnamed

import android.view.View
import androidx.core.widget.NestedScrollView

private const val FADE_DURATION = 300L

/** Fades the views in from transparent. */
fun List<View>.animateIn() {
    forEach { view ->
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(FADE_DURATION).start()
    }
}

/** Fades the views out and calls [onAnimationEnd] once, when the last one has finished. */
fun List<View>.animateOut(onAnimationEnd: () -> Unit) {
    if (isEmpty()) return onAnimationEnd()
    var remaining = size
    forEach { view ->
        view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
            if (--remaining == 0) onAnimationEnd()
        }.start()
    }
}

fun NestedScrollView.scrollToTop() = scrollTo(0, 0)

fun NestedScrollView.smoothScrollTo() = smoothScrollTo(0, 0)
