package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Paged response of instant wins.
 *
 * @param pageNumber Page number
 * @param pagesAvailable Total pages available
 * @param numberOfElements Number of elements in current page
 * @param totalElements Total number of elements
 * @param pageSize Size of the page
 * @param pageItems List of InstantWin items
 */
@JsonClass(generateAdapter = true)
data class RemoteInstantWinResponse(
  @Json(name = "pageNumber") val pageNumber: Int?,
  @Json(name = "pagesAvailable") val pagesAvailable: Int?,
  @Json(name = "numberOfElements") val numberOfElements: Int?,
  @Json(name = "totalElements") val totalElements: Int?,
  @Json(name = "pageSize") val pageSize: Int?,
  @Json(name = "pageItems") val pageItems: List<RemoteInstantWin>?
)
