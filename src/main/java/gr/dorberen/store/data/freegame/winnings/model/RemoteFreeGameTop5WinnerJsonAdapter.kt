/*
 * Converts RemoteFreeGameTop5Winner to and from a JSON object holding a date and a winnings array.
 * Moshi builds the array's list adapter from the element type, so each entry goes through the
 * adapter resolved for RemoteFreeGameTop5Winnings. This outer adapter only tracks the two keys and
 * assembles the result.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Adapter for [RemoteFreeGameTop5Winner].
 */
class RemoteFreeGameTop5WinnerJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFreeGameTop5Winner>() {

    private val options: JsonReader.Options = JsonReader.Options.of("date", "winnings")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

    /**
     * The parameterized List type is what lets Moshi pick a collection adapter instead of treating
     * winnings as a single object.
     */
    private val winningsListAdapter: JsonAdapter<List<RemoteFreeGameTop5Winnings>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteFreeGameTop5Winnings::class.java),
        emptySet(),
        "winnings"
    )

    override fun fromJson(reader: JsonReader): RemoteFreeGameTop5Winner? {
        var date: Long? = null
        var winnings: List<RemoteFreeGameTop5Winnings>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = longAdapter.fromJson(reader)
                }
                1 -> {
                    // An empty JSON array gives an empty list, whereas a missing winnings key
                    // leaves the field null.
                    winnings = winningsListAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameTop5Winner(
            date,
            winnings
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameTop5Winner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options: date first, then winnings.
        writer.beginObject()
        writer.name("date")
        longAdapter.toJson(writer, value_.date)
        writer.name("winnings")
        winningsListAdapter.toJson(writer, value_.winnings)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(46).apply {
            append("GeneratedJsonAdapter(")
            append("RemoteFreeGameTop5Winner")
            append(')')
        }.toString()
    }
}
