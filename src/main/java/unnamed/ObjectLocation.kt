package unnamed

/**
 * Pairs a group number with an offset that may be null.
 */
internal data class ObjectLocation(
	val group: Int,
	val dataOffset: Int?,
)
