/*
 * Reads and writes AccaBoostItem as a JSON object with six fixed keys. fromJson matches each key
 * to an index in the options table and decodes its value with one of four delegate adapters taken
 * from the Moshi instance. It records in a bit mask which keys appeared. Unknown keys are skipped,
 * and an explicit null for any key except campaignMessage throws. toJson writes all six keys in
 * the same fixed order, so its output always carries every field.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccaBoostItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccaBoostItem>() {
    /**
     * The order of these keys fixes the indexes that selectName returns. The when branches and
     * mask bits 0x1 through 0x20 depend on those indexes, so reordering one without the others
     * assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accaBoostIsApplied",
        "accaBoostPercentage",
        "accaBoostMaximumAmount",
        "accaBoostMonetaryValue",
        "accaBoostTotalPotentialReturn",
        "campaignMessage"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isApplied"
    )
    /**
     * Used for both percentage and totalPotentialReturn, just as doubleAdapter serves both
     * maximumAmount and monetaryValue.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "percentage"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "maximumAmount"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "campaignMessage"
    )

    override fun fromJson(reader: JsonReader): AccaBoostItem {
        var isApplied: Boolean? = null
        var percentage: String? = null
        var maximumAmount: Double? = null
        var monetaryValue: Double? = null
        var totalPotentialReturn: String? = null
        var campaignMessage: String? = null
        // Each property read clears its bit; -64 means all six were present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the name is not in options, so both the name and its whole
                    // value, nested content included, are consumed to keep the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isApplied = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isApplied", "accaBoostIsApplied", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    percentage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("percentage", "accaBoostPercentage", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    maximumAmount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maximumAmount", "accaBoostMaximumAmount", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    monetaryValue = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("monetaryValue", "accaBoostMonetaryValue", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    totalPotentialReturn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalPotentialReturn",
                            "accaBoostTotalPotentialReturn",
                            reader
                        )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    // A null is accepted here and the bit is still cleared, so a key present with
                    // null counts as present.
                    campaignMessage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // Clearing the six low bits of -1 leaves binary ...11000000, which is -64. The casts below
        // hold because every variable was assigned, while campaignMessage may still be null.
        return if (mask == -64) {
            AccaBoostItem(
                isApplied = isApplied as Boolean,
                percentage = percentage as String,
                maximumAmount = maximumAmount as Double,
                monetaryValue = monetaryValue as Double,
                totalPotentialReturn = totalPotentialReturn as String,
                campaignMessage = campaignMessage
            )
        } else {
            // When any key was missing, each absent field takes the same default as the data class
            // constructor. For example, a payload with only accaBoostIsApplied yields an empty
            // percentage and 0.0 amounts.
            AccaBoostItem(
                isApplied = isApplied ?: false,
                percentage = percentage ?: "",
                maximumAmount = maximumAmount ?: 0.0,
                monetaryValue = monetaryValue ?: 0.0,
                totalPotentialReturn = totalPotentialReturn ?: "",
                campaignMessage = campaignMessage
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AccaBoostItem?) {
        // The adapter does not handle null by itself; a caller that must write null has to wrap it
        // with nullSafe as the message states.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accaBoostIsApplied")
        booleanAdapter.toJson(writer, value.isApplied)
        writer.name("accaBoostPercentage")
        stringAdapter.toJson(writer, value.percentage)
        writer.name("accaBoostMaximumAmount")
        doubleAdapter.toJson(writer, value.maximumAmount)
        writer.name("accaBoostMonetaryValue")
        doubleAdapter.toJson(writer, value.monetaryValue)
        writer.name("accaBoostTotalPotentialReturn")
        stringAdapter.toJson(writer, value.totalPotentialReturn)
        writer.name("campaignMessage")
        nullableStringAdapter.toJson(writer, value.campaignMessage)
        writer.endObject()
    }

    /**
     * The 35 only presizes the builder; the result is GeneratedJsonAdapter(AccaBoostItem).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("AccaBoostItem")
        append(')')
    }
}
