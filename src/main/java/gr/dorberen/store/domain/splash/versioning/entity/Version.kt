package gr.dorberen.store.domain.splash.versioning.entity

import com.squareup.moshi.JsonClass

/**
 * An app version notice: where to get the update and whether it is forced.
 */
@JsonClass(generateAdapter = true)
data class Version(
    val url: String,
    val status: VersioningType,
)
