/*
 * Holds three string fields, each taking its declared default whenever a caller or the generated
 * adapter omits it.
 */
package gr.dorberen.store.domain.splash.maintenance.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceItem(
        val url: String = "",
        val photoUrl: String = "",
        val message: String = ""
)
