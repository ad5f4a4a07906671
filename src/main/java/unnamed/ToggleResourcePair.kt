package unnamed

/**
 * Base class for a pair of resources (selected/unselected) for toggle states.
 * 
 * - selectedResource: resource ID for when the item is selected
 * - unselectedResource: resource ID for when the item is not selected
 */
sealed class ToggleResourcePair(
    val selectedResource: Int,
    val unselectedResource: Int,
)
