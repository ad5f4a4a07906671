package unnamed

/**
 * Every field has a default, so ChipModel() builds an empty, enabled chip.
 */
data class ChipModel(
    val id: String = "",
    val sportId: String = "",
    val name: String = "",
    val count: String? = null,
    val icon: Int? = null,
    val iconUrl: String? = null,
    val order: Int = 0,
    val enabled: Boolean = true,
    val isSportIcon: Boolean = false,
)
