/*
 * Stores inbox messages in one SQLite table through SQLiteOpenHelper, and filters every read by a
 * tracking id so several sets of messages can share the table. insertMessage adds rows with
 * read_state 0 and markAsRead sets it to 1. The readers list messages, their remote ids, their
 * read states as JSON, or the unread count. Every public method opens the helper's database, runs
 * its statement or query and closes the database before returning, so no connection is held
 * between calls. Downgrades, and upgrades from versions 1 to 4 or an unknown version, drop and
 * recreate the table, discarding stored messages.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * The schema version handed to SQLiteOpenHelper comes from currentVersion, so raising that
 * constant is what makes existing databases run onUpgrade.
 */
class InboxDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, currentVersion.versionNumber), AutoCloseable {
    /**
     * Used by migrations that keep no data: the table is dropped and then built again empty.
     */
    private fun dropAndRecreate(db: SQLiteDatabase) {
        dropTable(db)
        onCreate(db)
    }

    private fun dropTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS messages")
    }

    /**
     * The local id column is an INTEGER PRIMARY KEY, so SQLite assigns it on insert. Reads go by
     * messageColumns and not by the order of this statement.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_MESSAGES(id INTEGER PRIMARY KEY," +
                MESSAGE_TRACKING_ID + " TEXT," +
                MESSAGE_SUBJECT_LINE + " TEXT," +
                MESSAGE_CONTENT + " TEXT," +
                MESSAGE_LABEL + " TEXT," +
                MESSAGE_URL + " TEXT," +
                MESSAGE_CARD_IMAGE_URL + " TEXT," +
                MESSAGE_CARD_BACKGROUND_COLOR + " TEXT," +
                MESSAGE_CARD_FOREGROUND_COLOR + " TEXT," +
                MESSAGE_ID + " INTEGER," +
                MESSAGE_PHASH + " TEXT," +
                MESSAGE_READ_STATE + " INTEGER," +
                MESSAGE_EXPIRY + " INTEGER," +
                MESSAGE_TIME + " INTEGER," +
                MESSAGE_CARD_IMAGE + " BLOB," +
                MESSAGE_METADATA + " TEXT" +
                ")")
    }

    /**
     * Any downgrade empties the table, whatever the two version numbers are.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Timber.d("Downgrading Inbox database from $oldVersion to version $newVersion")
        dropTable(db)
        onCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An old version outside 1 to 5, such as 0, maps to VERSION_UNKNOWN and gets the same
        // rebuild as versions 1 to 4.
        val versionEnum = DatabaseVersion.fromVersionNumber(oldVersion)
        Timber.d("Upgrading Inbox database from $oldVersion to version $newVersion")
        when (versionEnum) {
            DatabaseVersion.VERSION_UNKNOWN,
            DatabaseVersion.VERSION_1,
            DatabaseVersion.VERSION_2,
            DatabaseVersion.VERSION_3,
            DatabaseVersion.VERSION_4 -> dropAndRecreate(db)
            // Version 5 keeps the existing table and its rows.
            DatabaseVersion.VERSION_5 -> {}
        }
    }


    /**
     * Maps stored SQLite version integers to named versions, so onUpgrade can choose a migration
     * with an exhaustive when.
     */
    private enum class DatabaseVersion(val versionNumber: Int) {
        VERSION_UNKNOWN(-1),
        VERSION_1(1),
        VERSION_2(2),
        VERSION_3(3),
        VERSION_4(4),
        VERSION_5(5);

        companion object {
            fun fromVersionNumber(versionNumber: Int): DatabaseVersion {
                return when (versionNumber) {
                    1 -> VERSION_1
                    2 -> VERSION_2
                    3 -> VERSION_3
                    4 -> VERSION_4
                    5 -> VERSION_5
                    else -> {
                        VERSION_UNKNOWN
                    }
                }
            }
        }
    }

    /**
     * Returns the remote message ids for one tracking id, newest created_at first. The list is
     * empty when no row matches or no database is obtained.
     */
    fun getRemoteMessageIds(trackingId: String): MutableList<Long> {
        val messages: MutableList<Long> = ArrayList()
        val database = readableDatabase ?: return messages
        var cursor: Cursor? = null
        try {
            cursor = database.query(
                TABLE_MESSAGES,
                arrayOf(MESSAGE_ID),
                "$MESSAGE_TRACKING_ID = ?",
                arrayOf(trackingId),
                null,
                null,
                "$MESSAGE_TIME DESC"
            )
            // moveToFirst is false on an empty result, which skips the do-while so it never reads
            // a row that is not there.
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getLong(0)
                    messages.add(id)
                } while (cursor.moveToNext())
            }
        } finally {
            cursor?.close()
            database.close()
        }
        return messages
    }

    /**
     * Looks up one row by remote id and tracking id. It returns null when no row matches, or when
     * the row's metadata holds malformed JSON, which is logged. If several rows match, only the
     * first is read.
     */
    fun getMessage(messageId: Long, trackingId: String): InboxMessage2? {
        var message: InboxMessage2? = null
        val db = readableDatabase
        if (db != null) {
            var cursor: Cursor? = null
            try {
                cursor = db.query(
                    TABLE_MESSAGES, messageColumns,
                    "$MESSAGE_ID= ? AND $MESSAGE_TRACKING_ID = ?",
                    arrayOf(messageId.toString(), trackingId), null, null, null, null
                )
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    message = readMessage(cursor)
                }
            } catch (e: JSONException) {
                Timber.e("Malformed json:$e")
            } finally {
                cursor?.close()
                db.close()
            }
        }
        return message
    }


    /**
     * Reads by position, so indexes 0 to 15 must follow messageColumns: 0 is the local id, 2 to 13
     * are the message fields and 15 is the metadata JSON. Columns 1 (tracking id) and 14 (card
     * image) are fetched but not read. A metadata string that is not valid JSON throws
     * JSONException back to the caller.
     */
    private fun readMessage(cursor: Cursor): InboxMessage2 {
        val dbId = cursor.getInt(0)
        val subject = cursor.getString(2)
        val content = cursor.getString(3)
        val label = cursor.getString(4)
        val url = cursor.getString(5)
        val cardImageUrl = cursor.getString(6)
        val cardBackgroundColour = cursor.getString(7)
        val cardForegroundColour = cursor.getString(8)
        val msgId = cursor.getLong(9)
        val phash = cursor.getString(10)
        val readState = cursor.getInt(11)
        val expiry = cursor.getInt(12)
        val created = cursor.getInt(13)
        var metadata: JSONObject? = null
        // A null metadata column, left by an insert without metadata, yields a null JSONObject and
        // no parse is attempted.
        if (cursor.getString(15) != null) {
            val metadataJson = cursor.getString(15)
            metadata = JSONObject(metadataJson)
        }
        return InboxMessage2(
            dbId,
            subject,
            content,
            label,
            url,
            cardImageUrl,
            cardBackgroundColour,
            cardForegroundColour,
            msgId,
            phash,
            readState,
            expiry,
            created,
            metadata
        )
    }

    /**
     * Sets read_state to 1 on the row whose local id matches message.dbId and returns the number
     * of rows changed, which is 0 when none match. It returns -1 for a null message or when no
     * database is obtained.
     */
    fun markAsRead(message: InboxMessage2?): Int {
        var res = -1
        if (message == null) {
            Timber.w("Attempted to mark a null message as read")
            return res
        }
        val db = writableDatabase
        val values = ContentValues()
        values.put(MESSAGE_READ_STATE, 1)
        if (db != null) {
            res = db.update(TABLE_MESSAGES, values, "id = ?", arrayOf(message.dbId.toString()))
            db.close()
        }
        return res
    }

    /**
     * Adds a new row on every call with no check for an existing remote id, so inserting the same
     * message twice gives two rows. A null message is logged and ignored.
     */
    fun insertMessage(message: InboxMessage2?, trackingId: String?) {
        if (message == null) {
            Timber.w("Attempted to add a null message to the database!")
            return
        }
        val db = writableDatabase
        // Times are stored in seconds: a createdMillis of 90_000 becomes 90, and expiry is
        // converted the same way. readMessage reads these stored values back unchanged.
        val createdAt = message.createdMillis / 1000
        val expirY_AT = message.expiryMillis / 1000
        val values = ContentValues()
        values.put(MESSAGE_TRACKING_ID, trackingId)
        values.put(MESSAGE_SUBJECT_LINE, message.subject)
        values.put(MESSAGE_CONTENT, message.content)
        values.put(MESSAGE_LABEL, message.label)
        values.put(MESSAGE_URL, message.url)
        values.put(MESSAGE_CARD_IMAGE_URL, message.cardImageUrl)
        values.put(MESSAGE_CARD_BACKGROUND_COLOR, message.cardBackgroundColour)
        values.put(MESSAGE_CARD_FOREGROUND_COLOR, message.cardForegroundColour)
        values.put(MESSAGE_ID, message.msgId)
        values.put(MESSAGE_PHASH, message.phash)
        // New messages always start unread, and countUnread relies on 0 meaning unread.
        values.put(MESSAGE_READ_STATE, 0)
        values.put(MESSAGE_TIME, createdAt)
        values.put(MESSAGE_EXPIRY, expirY_AT)
        // Without metadata the column is left out of the insert, so it stays null and readMessage
        // skips parsing it.
        if (message.metadata != null) {
            values.put(MESSAGE_METADATA, message.metadata.toString())
        }
        if (db != null) {
            db.insert(TABLE_MESSAGES, null, values)
            db.close()
        }
    }

    /**
     * Deletes by local id (dbId), not by remote id. A null message is logged and ignored.
     */
    fun deleteMessage(msg: InboxMessage2?) {
        if (msg == null) {
            Timber.w("Attempted to delete a null message")
            return
        }
        val db = writableDatabase
        if (db != null) {
            db.delete(TABLE_MESSAGES, "id = ?", arrayOf(msg.dbId.toString()))
            db.close()
        }
    }

    /**
     * Builds {"notification": [{"id": remoteId, "read": state}, ...]} for one tracking id, highest
     * remote id first. With no rows or no database the array is empty, but the key is still
     * present.
     */
    fun getNotificationStates(trackingId: String): JSONObject {
        val ids = JSONArray()
        val db = readableDatabase
        if (db != null) {
            var cursor: Cursor? = null
            try {
                cursor = db.query(
                    TABLE_MESSAGES, arrayOf(MESSAGE_ID, MESSAGE_READ_STATE),
                    "$MESSAGE_TRACKING_ID = ?",
                    arrayOf(trackingId), null, null, "$MESSAGE_ID DESC"
                )
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // A JSON failure on one row is printed and that row is skipped, so the
                        // rest of the array is still built.
                        try {
                            val states = JSONObject()
                            states.put("id", cursor.getLong(0))
                            states.put("read", cursor.getInt(1))
                            ids.put(states)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())
                }
            } finally {
                cursor?.close()
                db.close()
            }
        }
        val res = JSONObject()
        try {
            res.put(KEY_NOTIFICATION, ids)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return res
    }

    /**
     * Returns every message for a tracking id, newest created_at first, and for equal times
     * highest remote id first. Malformed metadata JSON on any row stops the loop, and the messages
     * read before it are still returned.
     */
    fun getMessages(trackingId: String): List<InboxMessage2> {
        val messages: MutableList<InboxMessage2> = ArrayList()
        val db = readableDatabase
        if (db != null) {
            var cursor: Cursor? = null
            try {
                cursor = db.query(TABLE_MESSAGES, messageColumns,
                    "$MESSAGE_TRACKING_ID = ?",
                    arrayOf(trackingId),
                    null, null, "$MESSAGE_TIME DESC, $MESSAGE_ID DESC")
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        messages.add(readMessage(cursor))
                    } while (cursor.moveToNext())
                }
            } catch (e: JSONException) {
                Timber.e("Malformed json:$e")
            } finally {
                cursor?.close()
                db.close()
            }
        }
        return messages
    }

    /**
     * Counts rows with read_state 0 for the tracking id by fetching their ids and reading the
     * cursor count. It returns -1 only when no database or cursor is obtained.
     */
    fun countUnread(trackingId: String): Int {
        val db = readableDatabase
        var count = -1
        if (db != null) {
            val cursor = db.query(
                TABLE_MESSAGES, arrayOf(
                    "id"
                ),
                "$MESSAGE_READ_STATE = ? AND $MESSAGE_TRACKING_ID = ?",
                arrayOf(
                    "0",
                    trackingId
                ),
                null,
                null,
                null
            )
            if (cursor != null) {
                count = cursor.count
                cursor.close()
            }
            db.close()
        }
        return count
    }

    companion object {
        // Database Version
        private val currentVersion: DatabaseVersion = DatabaseVersion.VERSION_5

        // Database Name
        private const val DATABASE_NAME = "rich_message_database"

        // Inbox table name
        private const val TABLE_MESSAGES = "messages"

        // Inbox Table Columns names
        private const val MESSAGE_ID = "remote_message_id"
        private const val MESSAGE_TRACKING_ID = "tracking_id"
        private const val MESSAGE_SUBJECT_LINE = "subject_line"
        private const val MESSAGE_CONTENT = "content"
        private const val MESSAGE_LABEL = "button_label"
        private const val MESSAGE_URL = "button_url"
        private const val MESSAGE_CARD_IMAGE_URL = "card_image_url"
        private const val MESSAGE_CARD_BACKGROUND_COLOR = "card_background_color"
        private const val MESSAGE_CARD_FOREGROUND_COLOR = "card_foreground_color"
        private const val MESSAGE_PHASH = "phash"
        private const val MESSAGE_READ_STATE = "read_state"
        private const val MESSAGE_TIME = "created_at"
        private const val MESSAGE_EXPIRY = "expire_at"
        private const val MESSAGE_METADATA = "metadata"
        private const val MESSAGE_CARD_IMAGE = "card_image"

        // JSON Constants
        private const val KEY_NOTIFICATION = "notification"

        /**
         * readMessage's positional indexes depend on this order, so adding or moving a column here
         * means updating those indexes too.
         */
        private val messageColumns = arrayOf(
            "id",
            MESSAGE_TRACKING_ID,
            MESSAGE_SUBJECT_LINE,
            MESSAGE_CONTENT,
            MESSAGE_LABEL,
            MESSAGE_URL,
            MESSAGE_CARD_IMAGE_URL,
            MESSAGE_CARD_BACKGROUND_COLOR,
            MESSAGE_CARD_FOREGROUND_COLOR,
            MESSAGE_ID,
            MESSAGE_PHASH,
            MESSAGE_READ_STATE,
            MESSAGE_EXPIRY,
            MESSAGE_TIME,
            MESSAGE_CARD_IMAGE,
            MESSAGE_METADATA
        )
    }
}
