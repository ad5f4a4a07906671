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

/** The favourite-markets chip needs a login: logged-out users see only the login banner. */
fun ChipModel.requiresLogin(): Boolean = id == ListCategory.FAVORITE.id

/** Whether the selected market group is the default (favourites) filter, which needs a login. */
fun defaultMarketGroupFilter(selectedMarketGroup: ChipModel): Boolean = selectedMarketGroup.requiresLogin()
