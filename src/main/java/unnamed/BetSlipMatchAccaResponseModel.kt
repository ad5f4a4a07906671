/*
 * Response wrapper holding an optional BetSlipMatchAccaModel, null by default.
 */
package unnamed

data class BetSlipMatchAccaResponseModel(
    val betSlipMatchAccaResponseModel: BetSlipMatchAccaModel? = null
)
