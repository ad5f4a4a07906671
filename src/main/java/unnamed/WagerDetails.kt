/*
 * Holds one wager's cost, discount and barcode; its id, type and draw fields may be null.
 */
package unnamed

data class WagerDetails(
    val id: Long?,
    val type: String?,
    val cost: Double,
    val discount: Double,
    val barcode: String,
    val firstDrawId: String?,
    val firstParticipatingDrawDate: Long?,
    val consecutiveDraws: Int?
)
