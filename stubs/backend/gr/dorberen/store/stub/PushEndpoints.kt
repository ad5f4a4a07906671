package gr.dorberen.store.stub

import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stand-in's endpoints of the push SDK's backend (unnamed/DefaultUrlConfig.kt, host
 * api.pribelix.example): its config (the inbox syncs on every fetch), device registrations with their push tokens, tracked events,
 * user tags and sessions, kept in memory for the tests to read; the interstitial waiting for a placement.
 */
object PushEndpoints {

    /** Device id to its registered push token. */
    val devices = ConcurrentHashMap<String, String>()
    /** Tracked events: event, label, phash, tracking_id. */
    val events = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Tag name to value. */
    val tags = ConcurrentHashMap<String, String>()
    /** The interstitial message (html, phash, ...) waiting for each placement ("App Open"...). */
    val interstitials = ConcurrentHashMap<String, Map<String, Any?>>()
    /** Session requests (start, end, tracking-id) with their payloads. */
    val sessions = CopyOnWriteArrayList<Pair<String, String>>()

    private const val HOST = "api.pribelix.example"

    fun install(b: Backend) {
        b.route("GET", "$HOST/config/application/android/{appKey}") {
            // the inbox syncs with the mailbox on every fetch (no time limit)
            b.ok(mapOf("configs" to mapOf("rich_inbox" to mapOf("sync_time_limit_s" to 0)), "services" to emptyMap<String, Any>()))
        }
        b.route("POST", "$HOST/device") { call ->
            devices[call.body["device_id"] as String] = call.body["token"] as? String ?: ""
            b.ok()
        }
        b.route("POST", "$HOST/events/{appKey}/tracking/{trackingId}") { call ->
            events.add(call.body.filterKeys { it in setOf("event", "label", "phash", "tracking_id") })
            b.ok()
        }
        b.route("POST", "$HOST/tags") { call ->
            tags[call.body["tag"] as String] = call.body["value"] as String
            b.ok()
        }
        for (kind in listOf("start", "end", "tracking-id")) {
            b.route("POST", "$HOST/session/$kind") { call ->
                sessions.add(kind to (call.body["payload"] as? String ?: ""))
                b.ok()
            }
        }
        b.route("POST", "$HOST/content/{appKey}/{trackingId}/interstitial/{placement}") { call ->
            b.ok(mapOf("message" to (interstitials[URLDecoder.decode(call.path.substringAfterLast('/'), "UTF-8")] ?: "")))
        }
    }
}
