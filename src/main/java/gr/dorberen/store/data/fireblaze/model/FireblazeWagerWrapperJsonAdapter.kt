/*
 * Reads and writes FireblazeWagerWrapper as a JSON object whose id, status, wager and isFavorite
 * keys are required and whose date and barcode keys are optional. fromJson reads keys in any order
 * into nullable locals and rejects a JSON null for a required key as soon as it reads it. After
 * the object closes, it rejects any required key that never appeared. The nested wager goes to the
 * adapter Moshi resolves for FireblazeWager, and toJson writes all six keys in fixed order.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gr.dorberen.store.domain.bets.entity.BetStatusType

class FireblazeWagerWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FireblazeWagerWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "barcode", "status", "wager",
        "isFavorite")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "barcode")

    /**
     * How a status value maps to a BetStatusType is decided by whatever adapter Moshi returns for
     * that type.
     */
    private val betStatusTypeAdapter: JsonAdapter<BetStatusType> = moshi.adapter<BetStatusType>(BetStatusType::class.java, emptySet(), "status")

    private val fireblazeWagerAdapter: JsonAdapter<FireblazeWager> = moshi.adapter<FireblazeWager>(FireblazeWager::class.java, emptySet(), "wager")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "isFavorite")

    /**
     * Every local starts null so that an absent key can be told apart from one that was read; a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): FireblazeWagerWrapper {
        var id: Int? = null
        var isFavorite: Boolean? = null
        var date: Long? = null
        var barcode: String? = null
        var status: BetStatusType? = null
        var wager: FireblazeWager? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here with unexpectedNull, which names the key and reader path,
                // rather than later as a missing property.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> date = nullableLongAdapter.fromJson(reader)
                2 -> barcode = nullableStringAdapter.fromJson(reader)
                3 -> status = betStatusTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> wager = fireblazeWagerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wager", "wager", reader)
                5 -> isFavorite = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isFavorite", "isFavorite", reader)

            }
        }
        reader.endObject()
        // The checks run in argument order, so only the first absent key is reported: for {"id":3}
        // the error names status, even though wager and isFavorite are missing too.
        return FireblazeWagerWrapper(id = id ?: throw Util.missingProperty("id", "id", reader),
                date = date, barcode = barcode, status = status ?: throw Util.missingProperty("status", "status", reader), wager = wager ?: throw Util.missingProperty("wager", "wager",
                reader), isFavorite = isFavorite ?: throw Util.missingProperty("isFavorite",
                "isFavorite", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FireblazeWagerWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("date")
        nullableLongAdapter.toJson(writer, value_.date)
        writer.name("barcode")
        nullableStringAdapter.toJson(writer, value_.barcode)
        writer.name("status")
        betStatusTypeAdapter.toJson(writer, value_.status)
        writer.name("wager")
        fireblazeWagerAdapter.toJson(writer, value_.wager)
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.endObject()
    }

    /**
     * 43 matches the length of "GeneratedJsonAdapter(FireblazeWagerWrapper)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("FireblazeWagerWrapper")
                .append(')')
        }
}
