/*
 * Converts RemoteLoyaltyHistoryItem to and from JSON with a streaming reader and writer. The key
 * table in options fixes the index each JSON key maps to, and fromJson dispatches on that index.
 * It hands each value to one of two delegate adapters obtained from Moshi at construction: one for
 * the prize category and one shared by all four string fields. Reading fills local variables that
 * start as null, so absent keys yield null properties. toJson writes all five keys back under the
 * same names.
 */
package gr.dorberen.store.data.loyalty.history.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

/**
 * JsonAdapter for [RemoteLoyaltyHistoryItem].
 */
class RemoteLoyaltyHistoryItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyHistoryItem>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is type and 4 is
     * claimed_date, which fills redeemedDate. A new key needs both an entry here and a branch
     * there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "euros", "date", "expiration_date",
        "claimed_date"
    )

    private val nullableLoyaltyPrizeCategoryAdapter: JsonAdapter<LoyaltyPrizeCategory?> =
        moshi.adapter(
            LoyaltyPrizeCategory::class.java,
            emptySet(),
            "type"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "euros"
    )

    override fun fromJson(reader: JsonReader): RemoteLoyaltyHistoryItem {
        var type: LoyaltyPrizeCategory? = null
        var euros: String? = null
        var date: String? = null
        var expirationDate: String? = null
        var redeemedDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> type = nullableLoyaltyPrizeCategoryAdapter.fromJson(reader)
                1 -> euros = nullableStringAdapter.fromJson(reader)
                2 -> date = nullableStringAdapter.fromJson(reader)
                3 -> expirationDate = nullableStringAdapter.fromJson(reader)
                4 -> redeemedDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must come first.
                    // skipValue then discards the value whatever its shape, including nested
                    // objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyHistoryItem(
            type,
            euros,
            date,
            expirationDate,
            redeemedDate
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteLoyaltyHistoryItem?) {
        if (value == null) {
            // A null item is rejected here rather than written as JSON null; the message points
            // callers to nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableLoyaltyPrizeCategoryAdapter.toJson(writer, value.type)
        writer.name("euros")
        nullableStringAdapter.toJson(writer, value.euros)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value.expirationDate)
        writer.name("claimed_date")
        nullableStringAdapter.toJson(writer, value.redeemedDate)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 46 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 24 for the class name and 1 for the closing parenthesis.
        return StringBuilder(46).append("GeneratedJsonAdapter(")
            .append("RemoteLoyaltyHistoryItem").append(')').toString()
    }
}
