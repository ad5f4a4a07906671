/*
 * Maps the alignment indices 0, 1 and 2 to three option label string resources.
 */
package unnamed

import kotlinx.collections.immutable.persistentMapOf

object AlignmentMappings {
    val alignmentMap =
        persistentMapOf(
            0 to R.string.firstOptionLabel,
            1 to R.string.secondOptionLabel,
            2 to R.string.thirdOptionLabel,
        )
}
