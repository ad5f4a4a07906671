package gr.dorberen.store.data.opapplay.store.model

import com.squareup.moshi.JsonClass

/** The stores the play backend lists. */
@JsonClass(generateAdapter = true)
data class OpapPlayStoresResponse(val stores: List<RemoteOpapPlayStore>)
