/*
 * Parses an error body string as a BetSlipApiResponse with Moshi and wraps it in an ErrorApiModel;
 * a null string or any parse exception gives null.
 */
package unnamed

import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.base.ErrorApiModel
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse

class BetSlipErrorParser {

    fun parseError(error: String?): ErrorApiModel? {
        // A new Moshi instance and adapter are built on every call.
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(BetSlipApiResponse::class.java)

        return error?.let {
            try {
                ErrorApiModel(jsonAdapter.fromJson(it))
            } catch (e: Exception) {
                null
            }
        }
    }

}
