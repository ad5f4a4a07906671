/*
 * Carries the fields of one stories response, typed as an ApiResponse, and reuses the Image,
 * Source, Button and Scheduler types for nested objects. Every property is nullable, so with Moshi
 * codegen a null or absent key just leaves that property null instead of throwing.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.Image
import gr.dorberen.network_service.model.reusable.Source
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class StoriesApiResponse(

    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subTitle") val subTitle: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "image") val image: Image?,
    @Json(name = "buttons") val buttons: List<Button>?,
    @Json(name = "scheduler") val scheduler: Scheduler?,
    @Json(name = "avatarImage") val avatarImage: Source?,
    @Json(name = "layout") val layout: String?

) : ApiResponse()
