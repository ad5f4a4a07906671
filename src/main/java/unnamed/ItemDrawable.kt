/*
 * Describes a drawable item: stable id, size, visibility, and drawing onto a canvas.
 */
package unnamed

import android.graphics.Canvas

interface ItemDrawable {

    val stableId: Long

    val width: Int

    val height: Int

    val isVisible: Boolean

    fun draw(canvas: Canvas)
}
