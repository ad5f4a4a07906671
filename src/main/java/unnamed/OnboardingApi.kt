/*
 * Retrofit declarations of the account endpoints under byod/. The paths are relative, so they
 * resolve against the base URL of whichever Retrofit instance creates this interface. The calls
 * declared without a return value throw on a non-2xx status, so a failure reaches the caller only
 * as an exception. verifyMsisdn, checkUserExistence and getCommunicationPrefs return Response,
 * which leaves the status check to the caller.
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The account service of the retail API: session, registration, OTP, password and preferences.
 */
interface OnboardingApi {
    /**
     * No return type is declared, so any response body is discarded.
     */
    @GET("byod/oidc/time")
    suspend fun checkOidcTime()

    @POST("byod/session")
    suspend fun createSession(@Body request: LoginRequest)

    @POST("byod/otp")
    suspend fun sendOtp(@Body request: SendOtpRequest)

    /**
     * Returns Response, so a refused verification comes back as a value with its error body
     * instead of as a thrown exception.
     */
    @POST("byod/msisdn/verify")
    suspend fun verifyMsisdn(@Body request: VerifyMsisdnRequest): Response<RemoteVerifyMsisdnResponse>

    @POST("byod/email/verify")
    suspend fun verifyEmail(@Body request: VerifyEmailRequest)

    @PUT("byod/players/uuid")
    suspend fun updatePlayerUuid(@Body request: UpdateUuidRequest)

    @POST("byod/players")
    suspend fun registerPlayer(@Body request: RegistrationRequest)

    @PUT("byod/players/password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest)

    @PUT("byod/players/email")
    suspend fun updatePlayerEmail(@Body request: UpdateEmailRequest)

    @PUT("byod/players/pin")
    suspend fun changePin(@Body request: ChangePasswordRequest)

    /**
     * msisdn and uuid are both sent as query parameters, so they appear in the request URL.
     */
    @GET("byod/players/existence")
    suspend fun checkUserExistence(
        @Query("msisdn") msisdn: String,
        @Query("uuid") uuid: String,
    ): Response<RemoteUserExistenceResponse>

    /**
     * playerId is inserted into the path, and Retrofit URL-encodes it by default.
     */
    @GET("byod/players/{playerId}/communication")
    suspend fun getCommunicationPrefs(@Path("playerId") playerId: String): Response<List<CommunicationPref>>

    /**
     * The loyalty choice and the communication choices are separate PUTs with separate bodies.
     */
    @PUT("byod/players/loyalty")
    suspend fun changeLoyaltyPref(@Body pref: LoyaltyPref)

    /**
     * The whole list of preferences is sent as one body in a single PUT.
     */
    @PUT("byod/players/communication")
    suspend fun changeCommunicationPrefs(@Body communicationPrefs: List<CommunicationPref>)
}
