/*
 * Exposes setting a ViewStructure's maximum text length as a static helper.
 */
package unnamed

import android.view.ViewStructure

object ViewStructureUtils {
    fun applyMaxTextLength(viewStructure: ViewStructure, length: Int) {
        viewStructure.setMaxTextLength(length)
    }

}
