/*
 * Sets or clears a view's render effect from an optional outline.
 */
package unnamed

import android.view.View

internal object RenderEffects {
    fun applyRenderEffect(
        view: View,
        effect: Outline2?
    ) {
        view.setRenderEffect(effect?.asRenderEffect())
    }
}
