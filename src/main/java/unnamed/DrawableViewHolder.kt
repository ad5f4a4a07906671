/*
 * Pairs a nullable view and drawable with the LoadCallback contract.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View

interface DrawableViewHolder : LoadCallback {
    val view: View?
    val drawable: Drawable?
}
