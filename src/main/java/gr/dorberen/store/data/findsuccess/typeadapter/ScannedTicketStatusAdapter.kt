/*
 * Turns the numeric status codes of scanned tickets, read as strings, into TicketStatus values for
 * Moshi. This adapter only reads.
 */
package gr.dorberen.store.data.findsuccess.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

/**
 * Scanned tickets from Find & Success API uses codes to identify the status that tickets belongs to.
 * i.e "100 -> OPEN"
 */
class ScannedTicketStatusAdapter {
  /**
   * Codes are compared as exact strings, so "100" maps to OPEN, while any code not listed, such as
   * "104", gives null. The lookup does not depend on the order of the branches.
   */
  @FromJson
  fun fromJson(
      code: String
  ): TicketStatus? = when (code) {
    "100" -> TicketStatus.OPEN
    "101" -> TicketStatus.WON
    "102" -> TicketStatus.LOST
    "103" -> TicketStatus.CANCELLED
    "106" -> TicketStatus.ALREADY_PAID
    "107" -> TicketStatus.WON_AND_OPEN
    "108" -> TicketStatus.LOST_AND_OPEN
    "109" -> TicketStatus.CASHOUT_AND_NOT_CLAIMED
    "110" -> TicketStatus.CASHOUT_AND_CLAIMED
    "112" -> TicketStatus.WON_NON_MONETARY_PRIZE
    "117" -> TicketStatus.INVALID
    "134" -> TicketStatus.VOID_EVENTS
    "135" -> TicketStatus.BLOCKED
    "160" -> TicketStatus.WAITING
    "1504" -> TicketStatus.ERROR_1504
    "1531" -> TicketStatus.ILOT_HL_GENERIC_ERROR
    "1732" -> TicketStatus.DECLINED
    "1733" -> TicketStatus.MANUAL
    "1736" -> TicketStatus.BGT_EXPIRED
    "1737" -> TicketStatus.BGT_GENERIC_ERROR
    "1801" -> TicketStatus.GENERIC_ERROR
    "1633" -> TicketStatus.ILOT_HL_EXPIRED
    "1634" -> TicketStatus.ILOT_NUMERICS_GENERIC_ERROR
    else -> null
  }
}
