package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonClass

/**
 * Wrapper object holding the barcodes of missions.
 */
@JsonClass(generateAdapter = true)
data class RemoteMissionBarcodesResponse(
  val barcodes: List<RemoteMissionBarcode>?,
)
