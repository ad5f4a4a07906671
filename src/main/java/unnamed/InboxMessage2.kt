/*
 * Models an inbox message that can be built from database columns, from a JSON brief or from a
 * Parcel, and written back to a Parcel. The database constructor converts integer flags and second
 * timestamps, and the JSON constructor fills the optional card fields with defaults. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class InboxMessage2 : Parcelable {
    val dbId: Int // -1 = not in db
    val subject: String
    val content: String
    val label: String
    val url: String
    val cardImageUrl: String
    val cardBackgroundColour: String
    val cardForegroundColour: String
    val msgId: Long
    val phash: String
    var read: Boolean
    val expiryMillis: Long
    val createdMillis: Long
    val metadata: JSONObject?

    constructor(
        localDbId: Int,
        subject: String,
        content: String,
        label: String,
        url: String,
        cardImageUrl: String,
        cardBackgroundColour: String,
        cardForegroundColour: String,
        msgId: Long,
        phash_db: String,
        read_int: Int,
        expiry_secs: Int,
        created_secs: Int,
        metadata: JSONObject?
    ) {
        this.dbId = localDbId
        this.subject = subject
        this.content = content
        this.label = label
        this.url = url
        this.cardImageUrl = cardImageUrl
        this.cardBackgroundColour = cardBackgroundColour
        this.cardForegroundColour = cardForegroundColour
        this.msgId = msgId
        phash = phash_db
        // Any non-zero integer counts as read; only 0 means unread.
        read = read_int != 0
        // The Int seconds are multiplied by a Long, so the product is a Long: 3,000,000 s gives
        // 3,000,000,000 ms, beyond Int range, without overflow.
        expiryMillis = expiry_secs * 1000L
        createdMillis = created_secs * 1000L
        this.metadata = metadata
    }

    /**
     * Keys sline, content, blbl, burl, id, phash, end and created are required, and
     * getString/getLong throw JSONException when one is absent; card_url, bg_color, fg_color, read
     * and meta_data are optional.
     */
    constructor(brief: JSONObject) {
        this.dbId = -1 // signal this is not from db
        this.subject = brief.getString("sline")
        this.content = Uri.decode(brief.getString("content"))
        this.label = brief.getString("blbl")
        this.url = brief.getString("burl")
        cardImageUrl = if (brief.has("card_url")) brief.getString("card_url") else ""
        cardBackgroundColour = if (brief.has("bg_color")) readColour(brief, "bg_color") else "#FFFFFF" // defaults to white.
        cardForegroundColour = if (brief.has("fg_color")) readColour(brief, "fg_color") else "#000000" // defaults to black.
        msgId = brief.getLong("id")
        phash = brief.getString("phash")
        // An absent read key leaves the message unread; getInt is only called when the key exists.
        read = brief.has("read") && (brief.getInt("read") != 0)
        expiryMillis = brief.getLong("end") * 1000L
        createdMillis = brief.getLong("created") * 1000L
        metadata = brief.optJSONObject("meta_data")
    }

    /**
     * Prefixes '#' unless the value already starts with it: FF0000 becomes #FF0000, while #FF0000
     * comes back unchanged.
     */
    private fun readColour(brief: JSONObject, s: String): String {
        var bg = brief.getString(s)
        if (bg.indexOf("#") != 0) {
            bg = "#$bg"
        }
        return bg
    }

    /**
     * Reads subject, label, url, content, read, the card fields, phash, the three longs and
     * metadata in writeToParcel's order; swapping any two reads would shift every later field.
     */
    private constructor(source: Parcel) {
        this.dbId = source.readInt()
        this.subject = source.readString() ?: ""
        this.label = source.readString() ?: ""
        this.url = source.readString() ?: ""
        this.content = source.readString() ?: ""
        read = source.readValue(InboxMessage2::class.java.classLoader) as Boolean? ?: false
        cardImageUrl = source.readString() ?: ""
        cardBackgroundColour = source.readString() ?: ""
        cardForegroundColour = source.readString() ?: ""
        phash = source.readString() ?: ""
        expiryMillis = source.readLong()
        createdMillis = source.readLong()
        msgId = source.readLong()

        // A null string, or text that fails to parse as JSON, yields null metadata.
        metadata = source.readString()?.let {
            try {
                JSONObject(it)
            } catch (jsonException: JSONException) {
                null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dbId)
        dest.writeString(subject)
        dest.writeString(label)
        dest.writeString(url)
        dest.writeString(content)
        dest.writeValue(read)
        dest.writeString(cardImageUrl)
        dest.writeString(cardBackgroundColour)
        dest.writeString(cardForegroundColour)
        dest.writeString(phash)
        dest.writeLong(expiryMillis)
        dest.writeLong(createdMillis)
        dest.writeLong(msgId)

        // One string is written in either case, so the reader's final readString has its slot, and
        // a null string marks absent metadata.
        metadata?.apply {
            val string = metadata.toString()
            dest.writeString(string)
        } ?: run {
            dest.writeString(null)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxMessage2> = object : Parcelable.Creator<InboxMessage2> {
            override fun createFromParcel(source: Parcel): InboxMessage2 {
                return InboxMessage2(source)
            }

            override fun newArray(size: Int): Array<InboxMessage2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
