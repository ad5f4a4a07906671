/*
 * Reads and writes PlacedBetPushNotificationOutcome as a JSON object with six optional string
 * fields, sharing one nullable String adapter among them. fromJson skips unknown names and leaves
 * any absent or null field as null, while toJson writes all six names in a fixed order.
 */
package gr.dorberen.sportsbook.ui.betslip.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlacedBetPushNotificationOutcomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlacedBetPushNotificationOutcome>() {
    /**
     * selectName returns the index of a name in this list, so the branch numbers in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("categoryId", "classId", "typeId", "eventId", "marketId",
        "eventStartDate")

    /**
     * Obtained once and used for all six fields, since each one is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "categoryId")

    override fun fromJson(reader: JsonReader): PlacedBetPushNotificationOutcome {
        var categoryId: String? = null
        var classId: String? = null
        var typeId: String? = null
        var eventId: String? = null
        var marketId: String? = null
        var eventStartDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated name overwrites the earlier value, because each branch simply
                // reassigns.
                0 -> categoryId = stringAdapter.fromJson(reader)
                1 -> classId = stringAdapter.fromJson(reader)
                2 -> typeId = stringAdapter.fromJson(reader)
                3 -> eventId = stringAdapter.fromJson(reader)
                4 -> marketId = stringAdapter.fromJson(reader)
                5 -> eventStartDate = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No field is required, so the constructor is called as soon as the object closes, even
        // when it is empty.
        return PlacedBetPushNotificationOutcome(
            categoryId = categoryId,
            classId = classId,
            typeId = typeId,
            eventId = eventId,
            marketId = marketId,
            eventStartDate = eventStartDate
        )
    }

    /**
     * A null value is rejected here; callers that need to write null should wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlacedBetPushNotificationOutcome?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("classId")
        stringAdapter.toJson(writer, value_.classId)
        writer.name("typeId")
        stringAdapter.toJson(writer, value_.typeId)
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("marketId")
        stringAdapter.toJson(writer, value_.marketId)
        writer.name("eventStartDate")
        stringAdapter.toJson(writer, value_.eventStartDate)
        writer.endObject()
    }

    /**
     * The capacity 54 is 21 characters for the prefix, 32 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("PlacedBetPushNotificationOutcome").append(')') }
}
