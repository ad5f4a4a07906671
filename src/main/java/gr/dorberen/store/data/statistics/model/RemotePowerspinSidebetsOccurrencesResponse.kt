/*
 * Bundles a dateFrom/dateTo pair and a draw count with per-wheel symbol, color and over/under
 * statistics; every field may be null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinSidebetsOccurrencesResponse(
    val dateFrom: Long?,
    val dateTo: Long?,
    val drawCount: Long?,
    val powerSpinSymbolByWheel: RemotePowerspinSidebetsSymbolByWheel?,
    val powerSpinColorStatsByWheel: RemotePowerspinSidebetsColorsByWheel?,
    val powerSpinUnderOverStatsByWheel: RemotePowerspinOverUnderByWheel?,
)
