/*
 * Holds one live event update whose @Json names map snake_case keys such as start_time onto
 * properties. Every field is nullable, and eventId alone is a var, so it can be reassigned after
 * decoding.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventChange (
    @Json(name = "eventId") var eventId: Int?,
    @Json(name = "displayed") val displayed: String?,
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "suspend_at") val suspendAt: String?,
    @Json(name = "is_off") val isOff: String?,
    @Json(name = "started") val isStarted: String?,
    @Json(name = "names") val names: Map<String, String>?,
    @Json(name = "status") val status: String?,
    @Json(name = "result_conf") val result_conf: String?
) {
    /**
     * Only id, status, displayed, started and result_conf appear in the log line, the last under
     * the label isResulted, and each is left out when null.
     */
    override fun toString() : String {
        val idStr = eventId?.let { " id: $eventId," } ?:""
        val statusStr = status?.let { " status: $it," } ?: ""
        val dispStr = displayed?.let { " displayed: $it" } ?: ""
        val isStartedStr = isStarted?.let { " isStarted: $it" } ?: ""
        val isResultedStr = result_conf?.let { " isResulted: $it" } ?: ""
        return "\n            EventChange: $idStr$statusStr$dispStr$isStartedStr$isResultedStr\n               ".trimIndent()
    }
}
