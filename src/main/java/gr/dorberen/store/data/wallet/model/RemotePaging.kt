/*
 * Carries page links plus page number, page count, page size and total row count read from JSON,
 * all nullable.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaging(
    val next: String?,
    val previous: String?,
    val pageNumber: Long?,
    val pagesAvailable: Long?,
    val pageSize: Long?,
    val totalRowCount: Long?
)
