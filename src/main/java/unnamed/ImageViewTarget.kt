/*
 * Adapts an ImageView to ViewImageTarget by reading and writing its drawable directly on the view.
 * Equality, hashing and toString depend only on the wrapped view, so two targets around the same
 * ImageView compare equal.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(view: ImageView): ViewImageTarget<ImageView>() {
    private val imageView: ImageView = view

    override fun getView() = imageView

    override fun setDrawable(value: Drawable?) {
        getView().setImageDrawable(value)
    }

    override fun getDrawable() = getView().drawable
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false

        if (imageView != other.imageView) return false

        return true
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$imageView)"
    }


}
