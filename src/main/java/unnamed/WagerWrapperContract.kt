package unnamed

/**
 * A bet of one of the number games as kept on this device; screens cast it to their game's wager.
 */
interface WagerWrapperContract {
    val id: Int
    val date: Long?
    val barcode: String?
    val isFavorite: Boolean
}
