package gr.dorberen.store.stub

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stand-in's rich inbox of the push SDK's backend (ApiUrlBuilder2 under
 * api.pribelix.example/inbox): the mailbox's state (its messages' ids and read flags), each
 * message's brief, and the flags the app sets on a message (read, deleted). One mailbox, whatever
 * device asks. And the chatbot's token service (ChatbotTokenService under chatapi.lottery.example): a
 * security token for the customer the request names.
 */
object InboxEndpoints {
    class Message(val id: Long, val subject: String, val content: String, val createdSecs: Long, var read: Boolean = false, var deleted: Boolean = false)

    val messages = CopyOnWriteArrayList<Message>()

    /** The chatbot token requests, as sent. */
    val tokenRequests = CopyOnWriteArrayList<Map<String, Any?>>()

    private const val MAILBOX = "api.pribelix.example/inbox/{appKey}/{trackingId}/rich/mailbox"

    private fun message(call: Backend.Call) = call.path.substringAfterLast('/').toLongOrNull()
        ?.let { id -> messages.firstOrNull { it.id == id && !it.deleted } }

    fun install(b: Backend) {
        b.route("GET", MAILBOX) {
            val live = messages.filter { !it.deleted }
            b.ok(mapOf(
                "notification" to live.map { mapOf("id" to it.id, "read" to if (it.read) 1 else 0) },
                "state_hash" to live.joinToString(",") { "${it.id}:${it.read}" },
                "synchronisation_complete" to true,
            ))
        }
        b.route("GET", "$MAILBOX/messages/{id}") { call ->
            val m = message(call) ?: return@route b.error(404, "NOT_FOUND", "No such message")
            b.ok(mapOf(
                "id" to m.id, "sline" to m.subject, "content" to m.content, "blbl" to "", "burl" to "",
                "phash" to "phash-${m.id}", "read" to if (m.read) 1 else 0,
                "created" to m.createdSecs, "end" to m.createdSecs + 30 * 24 * 3600,
            ))
        }
        b.route("POST", "chatapi.lottery.example/dialog/GenerateToken") { call ->
            tokenRequests += call.body
            val customer = call.body["CustomerId"] as? String
            if (customer.isNullOrEmpty()) b.ok(mapOf("Success" to false, "ErrorMessage" to "No customer"))
            else b.ok(mapOf("Success" to true, "SecurityToken" to "chat-$customer", "TokenDurationMinutes" to "30"))
        }
        b.route("PUT", "$MAILBOX/messages/{id}") { call ->
            message(call)?.let { m ->
                if (call.body["read"] == true) m.read = true
                if (call.body["deleted"] == true) m.deleted = true
            }
            b.ok()
        }
    }
}
