package gr.dorberen.network_common.interceptors

import com.squareup.moshi.JsonClass

/** One path of a redirect. */
@JsonClass(generateAdapter = true)
data class Paths(val path: String)
