package gr.dorberen.store.data.findsuccess.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.findsuccess.entity.TicketProvider

/**
 * Maps the provider codes of scanned tickets to [TicketProvider], i.e "OB -> OPEN_BET".
 */
class ScannedTicketProviderAdapter {
  /**
   * Codes are matched case-sensitively, so "ILOT_Numerics" must keep its mixed case. Unknown codes
   * give null.
   */
  @FromJson
  fun fromJson(
      code: String
  ): TicketProvider? = when (code) {
    "OB" -> TicketProvider.OPEN_BET
    "ILOT_Numerics" -> TicketProvider.ILOT_NUMERIC_PROVIDER
    "BGT" -> TicketProvider.BGT_PROVIDER
    "ILOT_PROMOS" -> TicketProvider.ILOT_PROMOS
    "ILOT_HL" -> TicketProvider.ILOT_HL_PROVIDER
    else -> null
  }
}
