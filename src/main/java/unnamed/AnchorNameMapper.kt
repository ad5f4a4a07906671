/*
 * Translates integer anchor indices into the anchor names start, end, left, right, top and bottom;
 * an unknown index is logged under the "CCL" tag and falls back to start or top.
 */
package unnamed

import android.util.Log

object AnchorNameMapper {
    /**
     * Only -2 through 1 are recognised here.
     */
    fun verticalAnchorToName(verticalAnchorIndex: Int): String {
        return when (verticalAnchorIndex) {
            -2 -> "start"
            -1 -> "end"
            0 -> "left"
            1 -> "right"
            else -> {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                "start"
            }
        }
    }

    fun horizontalAnchorToName(horizontalAnchorIndex: Int): String {
        return when (horizontalAnchorIndex) {
            0 -> "top"
            1 -> "bottom"
            else -> {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
                "top"
            }
        }
    }
}
