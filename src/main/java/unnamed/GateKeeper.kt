package unnamed

/**
 * [GateKeeper] is a class that holds a [name] and a [value].
 */
data class GateKeeper(
    val name: String,
    val value: Boolean,
)
