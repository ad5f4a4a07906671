package unnamed

import android.text.Layout

object TextAlignMapper {

    /**
     * Values outside 0 to 4 give ALIGN_NORMAL.
     */
    fun toAlignment(value: Int): Layout.Alignment = when (value) {
        0 -> Layout.Alignment.ALIGN_NORMAL
        1 -> Layout.Alignment.ALIGN_OPPOSITE
        2 -> Layout.Alignment.ALIGN_CENTER

        // 3 and 4 use the constants found by name below, so they become ALIGN_NORMAL when the enum
        // lacks them.
        3 /* ALIGN_LEFT */  -> startAlignment
        4 /* ALIGN_RIGHT */ -> endAlignment
        else -> Layout.Alignment.ALIGN_NORMAL
    }

    // Looked up by name among the enum values, falling back to ALIGN_NORMAL when absent.
    private val startAlignment: Layout.Alignment =
        Layout.Alignment.values().firstOrNull { it.name == "ALIGN_LEFT" }
            ?: Layout.Alignment.ALIGN_NORMAL

    private val endAlignment: Layout.Alignment =
        Layout.Alignment.values().firstOrNull { it.name == "ALIGN_RIGHT" }
            ?: Layout.Alignment.ALIGN_NORMAL
}
