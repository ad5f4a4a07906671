/*
 * Holds an optional error message and optional bet slip response payloads, all null by default.
 */
package unnamed

data class ErrorModel(
    val message : String? = null,
    val betSlipResponseModel: BetSlipResponseModel? = null,
    val betSlipMatchAccaResponseModel: BetSlipMatchAccaResponseModel? = null
)
