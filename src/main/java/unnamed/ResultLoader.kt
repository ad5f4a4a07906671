/*
 * Synchronizes the locally stored inbox of one tracking id with the inbox server and hands the
 * stored messages to a MessageView; it also covers single-message read, delete and unread-count
 * operations. getMessagesFromPribeLix queues the work on a one-thread executor, where isSyncFresh
 * decides whether to reuse the stored messages or ask the server for the inbox state, sending an
 * MD5 hash of the local notification states. The server reply is reconciled message by message,
 * local messages the server no longer lists are removed, and the view gets the list on the main
 * thread once downloads finish or 30 seconds pass. The executor thread waits on a latch until
 * then, then records the sync date and tracking id.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

open class ResultLoader(
        protected val context: Context,
        protected val inboxInfo: InboxDeleteStore,
        protected val settings: AppPreferenceStore,
        protected val inboxService: InboxUtility,
        private val configService: ConfigManager,
        private val eventService: EventTracker
) {

    /**
     * Tracking id of the last completed server sync. It is written only on the executor thread and
     * read by isSyncFresh.
     */
    private var lastTrackingId: String? = null
    /**
     * A single worker thread, so sync runs never overlap and each sees the lastTrackingId and sync
     * date left by the one before.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)


    fun getMessagesFromPribeLix(responseHandler: MessageView?, forceGetMessagesFromServer: Boolean = false) {
        // The tracking id is read on the caller's thread at queue time, so a later change does not
        // affect an already queued run.
        val trackingId = settings.trackingId
        executor.execute { getMessagesFromPribeLixAsync(responseHandler, trackingId, forceGetMessagesFromServer) }
    }

    private fun getMessagesFromPribeLixAsync(responseHandler: MessageView?, trackingId: String, forceGetMessagesFromServer: Boolean, extraParams: HashMap<String, String>? = null) {
        // A fresh sync is reused unless the caller forces a server request. A null handler then
        // means nothing to do.
        if (isSyncFresh(trackingId) && !forceGetMessagesFromServer) {
            if (responseHandler != null) {
                postStoredMessages(trackingId, responseHandler)
            }
        } else {
            // Counted down exactly once on each path: after delivery, when there is no handler,
            // when messages are null, or on error. The executor thread waits on it below.
            val latch = CountDownLatch(1)
            // Null only if MD5 is unavailable; an empty string is then sent in its place.
            val hash = computeStateHash(trackingId)
            Logger2.debug("DB Hash is: $hash")
            inboxService.getInboxState(hash ?: "", 0, ArrayList(), trackingId, object : InboxStateListener {
                override fun onSuccess(messages: List<JSONObject>?) {
                    if (messages != null) {
                        Logger2.info("Messages from the server", "got ${messages.size} messages from the server")
                        InboxDatabase(context).use { db ->
                            val anList = db.getRemoteMessageIds(trackingId)
                            val messagesMarkedForDeletion = JSONObject()
                            // Counted down once per server message, either directly in
                            // processMessage or by the download listener, so delivery waits for
                            // all downloads.
                            val messageDownloadLatch = CountDownLatch(messages.size)
                            messages.forEach { message -> processMessage(db = db, anList = anList, messagesMarkedForDeletion = messagesMarkedForDeletion, message = message, messageDownloadLatch = messageDownloadLatch) }

                            // Local messages that the server no longer reports are deleted here.
                            anList.forEach { id -> db.deleteMessage(db.getMessage(id, trackingId)) }

                            if (responseHandler != null) {
                                // When the callback arrives on the main thread it must not block,
                                // so the wait and the delivery move to AwaitAndDeliverTask, which
                                // counts the outer latch down in onPostExecute. Any other thread
                                // waits here directly.
                                if (Looper.getMainLooper() == Looper.myLooper()) {
                                    AwaitAndDeliverTask(this@ResultLoader, trackingId, responseHandler, latch, messageDownloadLatch).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                                } else {
                                    try {
                                        // Waits at most 30 seconds; the messages stored by then
                                        // are shown even if some downloads are still running.
                                        messageDownloadLatch.await(30, TimeUnit.SECONDS)
                                    } catch (ignored: InterruptedException) {
                                    }
                                    postStoredMessages(trackingId, responseHandler)
                                    latch.countDown()
                                }
                            } else {
                                latch.countDown()
                            }

                            // Saves the ids for which a server delete was repeated during this
                            // run, each mapped to true.
                            inboxInfo.saveScheduledDeletions(messagesMarkedForDeletion, trackingId)
                        }
                    } else {
                        // A null list skips all reconciliation, but the sync date is still
                        // recorded below.
                        latch.countDown()
                    }
                }
                // Handles one server message. If it is unknown locally and its deletion was
                // scheduled, the server delete is repeated. If it is unknown and not scheduled, it
                // is downloaded. If it is known, it is kept and its read state is reconciled.
                private fun processMessage(db: InboxDatabase, anList: MutableList<Long>, messagesMarkedForDeletion: JSONObject, message: JSONObject, messageDownloadLatch: CountDownLatch) {
                    try {
                    val msgId = message.getLong("id")
                    val localMsg = db.getMessage(msgId, trackingId)

                        if (localMsg == null) {
                            // A message deleted locally through deleteMessage but still listed by
                            // the server is deleted on the server again instead of being
                            // downloaded anew.
                            if (inboxInfo.isDeletionScheduled(msgId, trackingId)) {
                                inboxService.deleteMessage(msgId, trackingId)
                                messagesMarkedForDeletion.put(msgId.toString(), true)
                            } else {
                                inboxService.getInboxMessage(msgId, trackingId, object : InboxMessageListener {
                                    override fun onMessageSelected(inboxMessage: InboxMessage2) {
                                        InboxDatabase(context).use { db -> db.insertMessage(inboxMessage, trackingId) }
                                        messageDownloadLatch.countDown()
                                    }

                                    override fun onDismiss() {
                                        messageDownloadLatch.countDown()
                                    }
                                }, extraParams)
                                // the listener counts the latch down once the download finishes
                                return
                            }
                        } else {
                            // Marks this id as still on the server so the cleanup after the loop
                            // keeps it.
                            anList.remove(localMsg.msgId)

                            // A nonzero server read flag marks the local copy read. Otherwise, a
                            // copy read only locally pushes that read state to the server.
                            if (message.getInt("read") != 0) {
                                db.markAsRead(localMsg)
                            } else if (localMsg.read) {
                                inboxService.updateMessageRead(msgId, trackingId)
                            }
                        }
                        // Reached on every path except the download, which returns early and
                        // leaves the countdown to its listener.
                        messageDownloadLatch.countDown()
                    } catch (err: JSONException) {
                        Logger2.error("PribeLix-InboxUtility: ", "JSON Error in GetState", err)
                        // A malformed message still counts down, so one bad entry cannot hold
                        // delivery for the full 30 seconds.
                        messageDownloadLatch.countDown()
                    }
                }

                // Shows the error text without any stored messages and releases the executor
                // thread.
                override fun onError(message: String) {
                    responseHandler?.showMessage(message)
                    latch.countDown()
                }

            },extraParams)
            try {
                // Unbounded wait; it ends only when one of the callback paths above counts down.
                latch.await()
            } catch (e: InterruptedException) {
                Logger2.warn("InterruptedException thrown when getting the Inbox state:$e")
            }
            // Recorded after each server attempt, including errors and null replies, so
            // isSyncFresh then holds off requests for the configured window.
            settings.setRichSyncDate(Date())
            lastTrackingId = trackingId
        }
    }

    /**
     * Reads the stored messages of [trackingId] and shows them on the main thread, with the one
     * matching acId; called from the executor thread.
     */
    private fun postStoredMessages(trackingId: String, responseHandler: MessageView) {
        // Called both on the fresh-sync path and after a threaded server sync; the database is
        // closed before the post.
        val db = InboxDatabase(context)
        val inboxMessages = db.getMessages(trackingId)
        val found = findAcIdMessage(inboxMessages)
        db.close()
        Handler(Looper.getMainLooper()).post { responseHandler.showMessages(inboxMessages, found) }
    }

    /**
     * The message whose ol_ac_id metadata equals acId. A blank acId never matches; metadata whose
     * ol_ac_id cannot be read counts as no match.
     */
    private fun findAcIdMessage(inboxMessages: List<InboxMessage2>): InboxMessage2? {
        val acId = settings.acId
        if (acId.isNullOrBlank()) return null
        // A JSONException while reading ol_ac_id becomes null, which never equals the non-blank
        // acId.
        return inboxMessages.find { e -> try { e.metadata?.getString("ol_ac_id") } catch (e: JSONException) { null } == acId }
    }

    /**
     * Waits in the background for message downloads, then reads and shows the stored messages on
     * the main thread and releases the executor's latch.
     */
    private class AwaitAndDeliverTask(private val resultLoader: ResultLoader, private val trackingId: String, private val responseHandler: MessageView, private val latch: CountDownLatch, private val messagesLatch: CountDownLatch) : AsyncTask<Void, Void, Int>() {

        /**
         * Waits at most 30 seconds and ignores interruption; the returned 0 is not used.
         */
        override fun doInBackground(vararg voids: Void): Int? {
            try {
                messagesLatch.await(30, TimeUnit.SECONDS)
            } catch (ignored: InterruptedException) {
            }

            return 0
        }

        /**
         * Runs on the main thread, so showMessages is called directly instead of through a
         * Handler.
         */
        override fun onPostExecute(integer: Int?) {
            super.onPostExecute(integer)
            val db = InboxDatabase(resultLoader.context)
            val inboxMessages = db.getMessages(trackingId)
            responseHandler.showMessages(inboxMessages, resultLoader.findAcIdMessage(inboxMessages))
            db.close()
            latch.countDown()
        }
    }

    /**
     * The hash is taken over the toString form of the local notification states, so any change in
     * that text changes the hash.
     */
    private fun computeStateHash(trackingId: String): String? {
        val db = InboxDatabase(context)
        val hashList = db.getNotificationStates(trackingId)
        db.close()

        Logger2.debug("PribeLix-InboxUtility: ", "GetState JSON String: $hashList")
        return md5Hex(hashList.toString())
    }
    private fun md5Hex(input: String): String? {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.reset()
            md.update(input.toByteArray())
            val bytes = md.digest()
            // Each digest byte becomes two hex characters, so the 16-byte MD5 gives 32.
            val sb = StringBuilder(bytes.size shl 1)
            for (b in bytes) {
                // The high nibble comes first. For byte 0xA7, and 0xf0 gives 0xA0 and shr 4 gives
                // 0xA, which becomes 'a'; the low nibble 0x7 becomes '7'.
                sb.append(Character.forDigit(b.toInt() and 0xf0 shr 4, 16))
                sb.append(Character.forDigit(b.toInt() and 0x0f, 16))
            }
            return sb.toString()
        } catch (err: NoSuchAlgorithmException) {
            Logger2.error("PribeLix-InboxUtility: ", "Error Generating MD5", err)
            return null
        }
    }

    /**
     * Deletes the message on the server and locally, then records the scheduled deletion so a
     * later sync that still receives the id deletes it again instead of downloading it.
     */
    fun deleteMessage(inboxMessage: InboxMessage2) {
        val user = settings.trackingId
        val db = InboxDatabase(context)

        inboxService.deleteMessage(inboxMessage.msgId, user)
        db.deleteMessage(inboxMessage)
        db.close()

        inboxInfo.scheduleDeletion(inboxMessage.msgId, user)
        eventService.trackEvent("Delete", "Rich Message Deleted", inboxMessage.phash)
    }

    /**
     * Fresh only for the same tracking id as the last sync and within sync_time_limit_s, which
     * defaults to 60. For example, a sync 45 s ago gives 45 < 60 and is fresh; one 60.9 s ago
     * truncates to 60 and is stale.
     */
    protected open fun isSyncFresh(trackingId: String): Boolean {
        return if (trackingId != lastTrackingId) {
            false
        } else {
            val lastSyncDate = settings.richSyncDate

            if (lastSyncDate == null) {
                false
            } else {
                val syncTimeLimit = configService.getInt(ConfigManager.ConfigSection.INBOX, "sync_time_limit_s", 60)
                val timeDiff = Date().time - lastSyncDate.time
                timeDiff / 1000 < syncTimeLimit
            }
        }
    }

    @JvmOverloads
    fun markRead(message: InboxMessage2, src: String? = null) {
        // A null source becomes an empty string, which leaves a double space in the event text, as
        // in "Rich  Message Opened".
        var source = src

        val user = settings.trackingId
        val eventname: String
        val eventmsg: String
        // The server is told the message is read before the local flag is checked, so re-reads are
        // sent too.
        inboxService.updateMessageRead(message.msgId, user)

        if (source == null) {
            source = ""
        }

        // The event name is chosen by the read flag as it was before this call.
        if (message.read) {
            eventmsg = "Rich $source Message Re-Read"
            eventname = "Re-Read"
        } else {
            eventmsg = "Rich $source Message Opened"
            eventname = "Read"
        }

        // Stores the message's phash in cachedTrackingId before the event is tracked.
        settings.cachedTrackingId = message.phash
        eventService.trackEvent(eventname, eventmsg)

        val db = InboxDatabase(context)
        val count = db.markAsRead(message)
        db.close()
        // read changes only when the database row was updated.
        if (count > 0) {
            message.read = true
        }
    }
    /**
     * Unread count for the current tracking id, read from the local database only.
     */
    fun countMessages(): Int {
        val db = InboxDatabase(context)
        val count = db.countUnread(settings.trackingId)
        db.close()

        return count
    }

}
