/*
 * Shows an image load's placeholder, result or error drawable on a view and ties animated
 * drawables to a lifecycle. onStart starts the current animation and onStop stops it. All three
 * load callbacks go through setImage, which stops the old animation before swapping in the new
 * drawable.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

public abstract class ViewImageTarget<T : View> : ImageTarget<T>, DrawableViewHolder, DefaultLifecycleObserver {

    /**
     * Stays false until onStart, so a drawable set before the lifecycle starts is not animated.
     */
    private var isStarted = false

    abstract override var drawable: Drawable?

    override fun onLoadStarted(placeholder: ItemDrawable?) {
        setImage(placeholder)
    }

    override fun onSuccess(result: ItemDrawable) {
        setImage(result)
    }

    override fun onError(error: ItemDrawable?) {
        setImage(error)
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimationState()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimationState()
    }

    /**
     * Updates the animation state on the drawable.
     */
    protected fun updateAnimationState() {
        // The local copy lets the Animatable check and the start or stop calls act on the same
        // drawable.
        val drawable = drawable
        if (drawable is Animatable) {
            if (isStarted) {
                drawable.start()
            } else {
                drawable.stop()
            }
        }
    }

    /**
     * Called by [onLoadStarted], [onSuccess] and [onError] to display the [result] in this target.
     */
    protected fun setImage(result: ItemDrawable?) {
        // A null result leaves the view with no drawable.
        val newDrawable = result?.asDrawable(view.resources)
        val previousDrawable = drawable as? Animatable
        // Stopping first keeps a replaced animation from running on after it leaves the view.
        previousDrawable?.stop()
        drawable = newDrawable
        // The new drawable animates only if the lifecycle is currently started.
        updateAnimationState()
    }
}
