/*
 * Declares the suspend HTTP calls for sessions, player registration, OTP sending, MSISDN and email
 * verification, PIN and email changes, loyalty and communication preferences, and a time check.
 * Each function pairs a verb annotation with a relative path. @Body parameters form the request
 * payload, @Path values fill the braced segments, and @Query adds a query parameter. Callers await
 * each function from a coroutine and get an ApiResponse whose type argument names the expected
 * payload.
 */
package unnamed

import gr.dorberen.store.data.login.model.LoginRequest
import gr.dorberen.store.data.more.changepassword.model.ChangePasswordRequest
import gr.dorberen.store.data.more.email.change.model.UpdateEmailRequest
import gr.dorberen.store.data.onboarding.enterotp.model.RemoteVerifyMsisdnResponse
import gr.dorberen.store.data.onboarding.enterotp.model.UpdateUuidRequest
import gr.dorberen.store.data.onboarding.enterotp.model.VerifyEmailRequest
import gr.dorberen.store.data.onboarding.enterotp.model.VerifyMsisdnRequest
import gr.dorberen.store.data.onboarding.existence.RemoteUserExistenceResponse
import gr.dorberen.store.data.onboarding.registration.model.RegistrationRequest
import gr.dorberen.store.data.onboarding.sendotp.model.SendOtpRequest
import gr.dorberen.store.data.resetpassword.model.ResetPasswordRequest
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref

interface StoreService {
    /**
     * The Unit payload means the caller learns only the outcome of the login, not any returned
     * data.
     */
    @Post("/web/access/rest/v1-janus/sessions")
    suspend fun createSession(
        @Body loginRequest: LoginRequest
    ): ApiResponse<Unit>

    /**
     * The response is typed Any, so callers get an untyped payload and must cast it or ignore it.
     */
    @Post("/web/customer/rest/v1-opap/players/byod")
    suspend fun registerPlayer(
        @Body registrationRequest: RegistrationRequest
    ): ApiResponse<Any>

    @Put("/web/customer/rest/v1-opap/players/byod/pin/reset")
    suspend fun resetPassword(
        @Body resetPasswordRequest: ResetPasswordRequest
    ): ApiResponse<Unit>

    @Post("/web/communication/rest/v1/messages")
    suspend fun sendOtp(
        @Body sendOtpRequest: SendOtpRequest
    ): ApiResponse<Unit>

    /**
     * This is the only verification call with a typed result, RemoteVerifyMsisdnResponse. Email
     * verification returns Unit.
     */
    @Post("/web/customer/rest/v1-opap/byod/verifications/msisdn")
    suspend fun verifyMsisdn(
        @Body verifyMsisdnRequest: VerifyMsisdnRequest
    ): ApiResponse<RemoteVerifyMsisdnResponse>

    @Post("/web/customer/rest/v1-opap/byod/verifications/email")
    suspend fun verifyEmail(
        @Body verifyEmailRequest: VerifyEmailRequest
    ): ApiResponse<Unit>

    @Put("/web/customer/rest/v1-opap/players/byod/me/pin")
    suspend fun changePin(
        @Body changePasswordRequest: ChangePasswordRequest
    ): ApiResponse<Unit>

    /**
     * msisdn and uuid are each put into the braced segment of the same name, so the parameter
     * names must match the path placeholders exactly.
     */
    @Get("/web/customer/rest/v1-opap/players/byod/msisdn/{msisdn}/uuid/{uuid}/existence/check")
    suspend fun checkUserExistence(
        @Path("msisdn") msisdn: String,
        @Path("uuid") uuid: String
    ): ApiResponse<RemoteUserExistenceResponse>

    @Put("/web/customer/rest/v1-opap/players/byod/uuid")
    suspend fun updatePlayerUuid(
        @Body updateUuidRequest: UpdateUuidRequest
    ): ApiResponse<Unit>

    @Put("/web/customer/rest/v1-opap/players/byod/me/email")
    suspend fun updatePlayerEmail(
        @Body updateEmailRequest: UpdateEmailRequest
    ): ApiResponse<Unit>

    /**
     * The domain entity LoyaltyPref is sent directly as the body, so its serialized fields are the
     * wire format.
     */
    @Put("/web/customer/rest/v1-opap/players/byod/me/loyalty")
    suspend fun updateLoyaltyPreferences(
        @Body loyaltyPref: LoyaltyPref
    ): ApiResponse<Unit>

    /**
     * preferenceType is passed as a query string. The list returned uses the same
     * CommunicationPref type that the update call sends.
     */
    @Get("/web/communication/rest/v1/messages-preferences/me")
    suspend fun getCommunicationPreferences(
        @Query("preferenceType") preferenceType: String
    ): ApiResponse<List<CommunicationPref>>

    /**
     * The whole preference list is sent in one body, so a list fetched by the GET above can be
     * edited and sent back unchanged in type.
     */
    @Put("/web/communication/rest/v1/messages-preferences/me")
    suspend fun updateCommunicationPreferences(
        @Body preferences: List<CommunicationPref>
    ): ApiResponse<Unit>

    /**
     * This call has no parameters and a Unit payload, so only whether the request succeeds carries
     * information.
     */
    @Get("/web/time/oidc/check")
    suspend fun checkOidcTime(): ApiResponse<Unit>
}
