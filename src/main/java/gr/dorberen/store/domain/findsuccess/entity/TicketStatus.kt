/*
 * Tags each ticket status with a string code, and several of the statuses are error or expiry
 * states. This enum defines no lookup from a code back to its status, so matching has to compare
 * against the code property.
 */
package gr.dorberen.store.domain.findsuccess.entity

import androidx.annotation.Keep

@Keep
enum class TicketStatus(val code: String) {
    OPEN("100"), WON("101"), LOST("102"), CANCELLED("103"), ALREADY_PAID("106"),
    WON_AND_OPEN("107"), LOST_AND_OPEN("108"), CASHOUT_AND_NOT_CLAIMED("109"), CASHOUT_AND_CLAIMED("110"),
    WON_NON_MONETARY_PRIZE("112"), INVALID("117"), VOID_EVENTS("134"), BLOCKED("135"),
    WAITING("160"), ERROR_1504("1504"), ILOT_HL_GENERIC_ERROR("1531"), ILOT_HL_EXPIRED("1633"),
    ILOT_NUMERICS_GENERIC_ERROR("1634"), DECLINED("1732"), MANUAL("1733"), BGT_EXPIRED("1736"),
    BGT_GENERIC_ERROR("1737"), GENERIC_ERROR("1801")
}
