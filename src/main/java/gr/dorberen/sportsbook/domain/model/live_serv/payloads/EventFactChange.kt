/*
 * Carries a JSON payload of nine optional fields, which a Moshi-generated adapter decodes by
 * mapping each snake_case key onto a nullable property, so an absent key leaves its property null.
 * The hand-written equals and hashCode both read all nine properties, so equal instances hash
 * alike, while toString prints only six of them.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFactChange(
    @Json(name = "code") val code: String?,
    @Json(name = "ev_id") var eventId: Int?,
    @Json(name = "ev_class_id") val classId: Int?,
    @Json(name = "period_code") val periodCode: String?,
    @Json(name = "period_index") val periodIndex: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "participant_id") val participantId: String?,
    @Json(name = "role_code") val roleCode: String?,
    @Json(name = "side") val side: String?
) {

    /**
     * Compares the properties in declaration order and returns false at the first mismatch; two
     * nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }
        if (other !is EventFactChange) {
            return false
        }
        val o2: EventFactChange = other as EventFactChange
        return if (code != o2.code) {
            false
        } else if (eventId != o2.eventId) {
            false
        } else if (classId != o2.classId) {
            false
        } else if (periodCode != o2.periodCode) {
            false
        } else if (periodIndex != o2.periodIndex) {
            false
        } else if (value != o2.value) {
            false
        } else if (participantId != o2.participantId) {
            false
        } else if (roleCode != o2.roleCode) {
            false
        } else if (side != o2.side) {
            false
        } else {
            true
        }
    }

    /**
     * Folds each property into a running total with multiplier 31, using 0 for null and letting
     * Int overflow wrap; an all-null instance hashes to 0, and one with only side set hashes to
     * side.hashCode().
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (classId?.hashCode() ?: 0)
        result = 31 * result + (periodCode?.hashCode() ?: 0)
        result = 31 * result + (periodIndex?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (participantId?.hashCode() ?: 0)
        result = 31 * result + (roleCode?.hashCode() ?: 0)
        result = 31 * result + (side?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out classId, periodIndex and side. Each present field adds a leading space, so
     * eventId 5 and code "G" give "EventFactChange:  event id: 5, code: G," with a double space
     * after the colon.
     */
    override fun toString(): String {
        val evId = if (eventId != null) " event id: $eventId," else ""
        val evPCode = if (periodCode != null) " periodCode: $periodCode," else ""
        val evcode = if (code != null) " code: $code," else ""
        val evValue = if (value != null) " value: $value," else ""
        val pId = if (participantId != null) " participantId: $participantId," else ""
        val rcode = if (roleCode != null) " roleCode: $roleCode" else ""

        return """
            EventFactChange: $evId$evPCode$evcode$evValue$pId$rcode
               """.trimIndent()
    }
}
