package unnamed

import android.animation.Animator

/** An animator listener made of the callbacks a caller needs; the others do nothing. */
class SimpleAnimatorListener(
    private val onStart: () -> Unit = {},
    private val onEnd: () -> Unit = {},
    private val onCancel: () -> Unit = {},
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = onStart()
    override fun onAnimationEnd(animation: Animator) = onEnd()
    override fun onAnimationCancel(animation: Animator) = onCancel()
    override fun onAnimationRepeat(animation: Animator) = Unit
}
