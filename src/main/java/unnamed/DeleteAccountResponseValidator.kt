/*
 * Throws IOException unless the response code is exactly 200, so a null code also fails
 * validation.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.delete.RemoteDeleteTipsterAccountResponse
import java.io.IOException

class DeleteAccountResponseValidator {
    @Throws(IOException::class)
    fun validateResponse(
        response: RemoteDeleteTipsterAccountResponse
    ) {
        if ((response.code == null) || (response.code != 200)) {
            throw IOException()
        }
    }

}
