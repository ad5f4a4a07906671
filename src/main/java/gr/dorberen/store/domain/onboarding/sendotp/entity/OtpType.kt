/*
 * Models why an OTP is requested as a serializable sealed type, so an exhaustive when must handle
 * all four cases.
 */
package gr.dorberen.store.domain.onboarding.sendotp.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed interface OtpType {
    @Serializable
    data object Registration : OtpType

    /**
     * Only this case carries data, and its password is serialized along with it.
     */
    @Serializable
    data class ResetPassword(
        val password: String
    ) : OtpType

    @Serializable
    data object UpdateUuid : OtpType

    @Serializable
    data object VerifyMsisdn : OtpType
}
