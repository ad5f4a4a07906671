/*
 * Checks a nickname response and throws when it is not usable: an IOException for a missing or
 * non-200 code, or TipsterNicknameAlreadyExistsException when alreadyExists is 1.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.onboarding.RemoteTipsterNicknameResponse
import gr.dorberen.store.domain.tipster.entity.onboarding.TipsterNicknameAlreadyExistsException

import java.io.IOException

//check the response for code and already exists info
class TipsterNicknameValidator {

    @Throws(IOException::class)
    fun validate(response: RemoteTipsterNicknameResponse) {
        if (response.code == null || response.code != 200)
            throw IOException()
        // Reached only with code 200; any other alreadyExists value passes.
        if (response.alreadyExists == 1)
            throw TipsterNicknameAlreadyExistsException()
    }
}
