/*
 * Converts a LoyaltyRewardUiItem to and from a JSON object with four required keys. fromJson
 * matches each name against options, reads amount with a Double adapter and the three text fields
 * with one shared String adapter, skips unknown keys and throws on null values. After the object
 * closes, any key never seen throws. toJson writes the four keys in a fixed order and rejects a
 * null item.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyRewardUiItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyRewardUiItem>() {
    /**
     * The order here fixes the index selectName returns (0 amount, 1 title, 2 description, 3
     * termsUrl), so any reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "title",
        "description",
        "termsUrl",
    )

    private val amountAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")

    /**
     * This single adapter serves title, description and termsUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): LoyaltyRewardUiItem {
        // Each local stays null until its key is read. A duplicate key overwrites the earlier
        // value with the later one.
        var amount: Double? = null
        var title: String? = null
        var description: String? = null
        var termsUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key throws here instead of being stored.
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "amount",
                    "amount",
                    reader,
                )
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader,
                )
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader,
                )
                3 -> termsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "termsUrl",
                    "termsUrl",
                    reader,
                )
                -1 -> {
                    // -1 means the name is not in options. Both the name and its value are
                    // consumed so the loop can move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only after endObject, so {"amount":5.0,"title":"x"} parses
        // cleanly and then throws missingProperty for description.
        return LoyaltyRewardUiItem(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            termsUrl = termsUrl ?: throw Util.missingProperty("termsUrl", "termsUrl", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LoyaltyRewardUiItem?,
    ) {
        // A null item is refused here; callers that need nulls wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("termsUrl")
        stringAdapter.toJson(writer, value_.termsUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LoyaltyRewardUiItem").append(')')
    }
}
