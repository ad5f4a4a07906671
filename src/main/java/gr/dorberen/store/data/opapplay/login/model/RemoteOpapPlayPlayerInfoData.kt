/*
 * Holds one player-info JSON object as Moshi decodes it, mapping each upper-case or camelCase wire
 * key onto a nullable Kotlin property.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPlayerInfoData(
    @Json(name = "ACCOUNT_STATUS") val accountStatus: String?,
    @Json(name = "ACCOUNT_STATUS_REASON") val accountStatusReason: String?,
    @Json(name = "ACCOUNT_TYPE") val accountType: String?,
    @Json(name = "ADDRESS1") val address1: String?,
    @Json(name = "ADDRESS2") val address2: String?,
    @Json(name = "BAN") val ban: String?,
    @Json(name = "BANK_INFORMATION_TYPE") val bandInformationType: String?,
    @Json(name = "BIC") val bic: String?,
    @Json(name = "CARD_STATUS") val cardStatus: RemoteOpapPlayPlayerInfoCardStatus?,
    @Json(name = "CELL_PHONE") val cellPhone: String?,
    @Json(name = "CELL_PHONE_COUNTRY_CODE_PREFIX") val cellPhoneCountyCodePrefix: String?,
    @Json(name = "CELL_PHONE_VERIFIED") val cellPhoneVerified: Boolean?,
    @Json(name = "OTP_EXPIRATION_DATE") val otpExpirationDate: String?,
    @Json(name = "CITY") val city: String?,
    @Json(name = "CONSENT_FOR_DETAILS") val consentForDetails: String?,
    @Json(name = "COUNTRY") val country: String?,
    @Json(name = "currentServerUTCTimeMs") val currentServerUTCTimeMs: Long?,
    @Json(name = "DATA_CONSENT") val dataConsent: String?,
    @Json(name = "DATE_OF_BIRTH") val dateOfBirth: String?,
    @Json(name = "DOCUMENT_EXPIRE") val documentExpire: String?,
    @Json(name = "DOCUMENT_ISSUANCE") val documentIssuance: String?,
    @Json(name = "DOCUMENT_NUMBER") val documentNumber: String?,
    @Json(name = "DOCUMENT_TYPE") val documentType: String?,
    @Json(name = "EMAIL") val email: String?,
    @Json(name = "FATHER") val father: String?,
    @Json(name = "FIRST_NAME") val firstName: String?,
    @Json(name = "GENDER") val gender: String?,
    @Json(name = "IBAN") val iban: String?,
    @Json(name = "LANGUAGE") val language: String?,
    @Json(name = "LAST_NAME") val lastName: String?,
    @Json(name = "msToExpirePassword") val msToExpirePassword: Int?,
    @Json(name = "PASSWORD") val password: String?,
    @Json(name = "PHONE") val phone: String?,
    @Json(name = "PLAYER_CARD") val playerCard: String?,
    @Json(name = "PLAYER_ID") val playerId: String?,
    @Json(name = "POSTAL_CODE") val postalCode: String?,
    @Json(name = "PREFERRED_CONTACT_METHOD") val preferredContactMethod: String?,
    @Json(name = "RESEARCH_CONSENT") val researchConsent: String?,
    @Json(name = "STATE") val state: String?,
    @Json(name = "TAX") val tax: String?
)
