/*
 * Holds two commercial-consent flags and a list of channel names; all three are required.
 */
package gr.dorberen.store.data.onboarding.registration.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommercialOptions(val commercialComGroups: Boolean,val commercialOffersGroups: Boolean,val channels: List<String>)
