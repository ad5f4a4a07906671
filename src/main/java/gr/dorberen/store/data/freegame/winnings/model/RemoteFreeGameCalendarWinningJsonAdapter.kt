/*
 * Converts RemoteFreeGameCalendarWinning to and from a JSON object with calendar_gift and date
 * keys. The gift value is passed to whatever adapter the Moshi instance resolves for
 * FreeGamePlayTriggerType, so the mapping between strings and constants lives in that adapter. The
 * date goes through a nullable Long adapter.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

/**
 * Adapter for [RemoteFreeGameCalendarWinning].
 * Reads and writes the type of the calendar gift and its date.
 */
class RemoteFreeGameCalendarWinningJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFreeGameCalendarWinning>() {

    private val options: JsonReader.Options = JsonReader.Options.of("calendar_gift", "date")

    /**
     * Looked up once at construction and reused for every read and write, so the adapters
     * registered on moshi at that point decide how calendar_gift is handled.
     */
    private val triggerTypeAdapter: JsonAdapter<FreeGamePlayTriggerType?> = moshi.adapter(FreeGamePlayTriggerType::class.java, emptySet(), "calendarGift")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

    override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarWinning? {
        var calendarGift: FreeGamePlayTriggerType? = null
        var date: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is calendar_gift and index 1 is date, following the order in options; any
            // other key is skipped together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    calendarGift = triggerTypeAdapter.fromJson(reader)
                }
                1 -> {
                    date = longAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys stay null, so {"date": 5} gives a null calendarGift and a date of 5.
        return RemoteFreeGameCalendarWinning(
            calendarGift,
            date
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarWinning?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calendar_gift")
        triggerTypeAdapter.toJson(writer, value_.calendarGift)
        writer.name("date")
        longAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(51).apply {
            append("GeneratedJsonAdapter(")
            append("RemoteFreeGameCalendarWinning")
            append(')')
        }.toString()
    }
}
