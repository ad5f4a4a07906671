/*
 * Registration payload; all properties are required except email, which may be null or absent.
 */
package gr.dorberen.store.data.onboarding.registration.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationRequest(val uuid: String, val msisdn: String, val password: String, val email: String?, val commercialOptions: CommercialOptions)
