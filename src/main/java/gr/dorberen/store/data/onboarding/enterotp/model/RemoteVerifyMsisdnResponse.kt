/*
 * Holds four nullable response fields, and the annotation asks Moshi codegen to generate its JSON
 * adapter.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteVerifyMsisdnResponse(
        val uuid: String?,
        val msisdn: String?,
        val playerLevel: String?,
        val externalLoyalty: Boolean?)
