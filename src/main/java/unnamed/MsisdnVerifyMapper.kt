/*
 * Turns a remote MSISDN verification response into VerifyMsisdn, carrying over only
 * externalLoyalty.
 */
package unnamed

import gr.dorberen.store.data.onboarding.enterotp.model.RemoteVerifyMsisdnResponse

class MsisdnVerifyMapper {
    fun map(response: RemoteVerifyMsisdnResponse): VerifyMsisdn =
        VerifyMsisdn(externalLoyalty = response.externalLoyalty)
}
