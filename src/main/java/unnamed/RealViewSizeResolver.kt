/*
 * Wraps a view and returns the constructor's subtractPadding flag as usePadding.
 */
package unnamed

import android.view.View

/** A [ViewSizeResolver] for [view]. */
internal data class RealViewSizeResolver<T : View>(
    override val view: T,
    private val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override val usePadding: Boolean get() = subtractPadding

}
