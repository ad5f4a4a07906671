/*
 * Forwards barcode lookups to the bet slip service and returns its result unchanged.
 */
package unnamed

internal class BetSlipLookup(
    private val betSlipUseCase: BetSlipService
) {
    suspend fun lookupBarcode(barcode: String): ApiResult2<LinkResult> {
        return betSlipUseCase.lookupBarcode(barcode)
    }
}
