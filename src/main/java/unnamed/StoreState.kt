package unnamed

/** A store the user is in: its region (the store's code), its title and the stores it joins. */
class StoreState(
    private val region: String? = null,
    private val title: String? = null,
    private val stores: List<String>? = null,
) {
    fun getRegion(): String? = region

    fun getTitle(): String? = title

    fun getStores(): List<String>? = stores
}
