package unnamed

import kotlinx.collections.immutable.persistentMapOf

object AlignmentMappings {
    /**
     * Keys 0 to 2 only; any other index has no label.
     */
    val alignmentMap =
        persistentMapOf(
            0 to StringRes.firstOptionLabel,
            1 to StringRes.secondOptionLabel,
            2 to StringRes.thirdOptionLabel,
        )
}
