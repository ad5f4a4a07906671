/*
 * Converts RemoteAnniversaryDetailsResponse to and from a JSON object. fromJson collects each
 * known key into a local, skips unknown keys and builds the response with its constructor
 * directly. No property is required and none has a default, so it needs neither the bit mask nor
 * the reflective constructor that the request adapter uses. toJson writes all eleven keys in a
 * fixed order. Two adapters from Moshi serve all the fields.
 */
package gr.dorberen.store.data.lobby.anniversary.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

internal class RemoteAnniversaryDetailsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteAnniversaryDetailsResponse>() {

    /**
     * Indices 0 to 10 must match the when branches in fromJson; reordering only one side would put
     * values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "claimed_text", "claimed_img", "unclaimed_text", "unclaimed_img",
        "already_claimed_text", "already_claimed_img", "completed_text", "completed_img",
        "unclaimed_completed_text", "unclaimed_completed_img", "date_end",
    )

    /**
     * One adapter is reused for all ten localized fields, and it yields null for a JSON null.
     */
    private val remoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
        moshi.adapter(RemoteLocaleString::class.java, emptySet(), "claimedText")

    /**
     * Used only for date_end, which stays a string and is not parsed as a date here.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dateEnd")

    override fun fromJson(reader: JsonReader): RemoteAnniversaryDetailsResponse {
        // A missing key leaves its local null, and a key seen twice keeps the last value read.
        var claimedText: RemoteLocaleString? = null
        var claimedImg: RemoteLocaleString? = null
        var unclaimedText: RemoteLocaleString? = null
        var unclaimedImg: RemoteLocaleString? = null
        var alreadyClaimedText: RemoteLocaleString? = null
        var alreadyClaimedImg: RemoteLocaleString? = null
        var completedText: RemoteLocaleString? = null
        var completedImg: RemoteLocaleString? = null
        var unclaimedCompletedText: RemoteLocaleString? = null
        var unclaimedCompletedImg: RemoteLocaleString? = null
        var dateEnd: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> claimedText = remoteLocaleStringAdapter.fromJson(reader)
                1 -> claimedImg = remoteLocaleStringAdapter.fromJson(reader)
                2 -> unclaimedText = remoteLocaleStringAdapter.fromJson(reader)
                3 -> unclaimedImg = remoteLocaleStringAdapter.fromJson(reader)
                4 -> alreadyClaimedText = remoteLocaleStringAdapter.fromJson(reader)
                5 -> alreadyClaimedImg = remoteLocaleStringAdapter.fromJson(reader)
                6 -> completedText = remoteLocaleStringAdapter.fromJson(reader)
                7 -> completedImg = remoteLocaleStringAdapter.fromJson(reader)
                8 -> unclaimedCompletedText = remoteLocaleStringAdapter.fromJson(reader)
                9 -> unclaimedCompletedImg = remoteLocaleStringAdapter.fromJson(reader)
                10 -> dateEnd = stringAdapter.fromJson(reader)
                -1 -> {
                    // The name is not in options, so its name and value are both skipped, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no required-field checks, so an empty object {} gives a response whose eleven
        // properties are all null.
        return RemoteAnniversaryDetailsResponse(
            claimedText = claimedText,
            claimedImg = claimedImg,
            unclaimedText = unclaimedText,
            unclaimedImg = unclaimedImg,
            alreadyClaimedText = alreadyClaimedText,
            alreadyClaimedImg = alreadyClaimedImg,
            completedText = completedText,
            completedImg = completedImg,
            unclaimedCompletedText = unclaimedCompletedText,
            unclaimedCompletedImg = unclaimedCompletedImg,
            dateEnd = dateEnd,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteAnniversaryDetailsResponse?) {
        // A null value is refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still named; whether they show up as null in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("claimed_text"); remoteLocaleStringAdapter.toJson(writer, value.claimedText)
        writer.name("claimed_img"); remoteLocaleStringAdapter.toJson(writer, value.claimedImg)
        writer.name("unclaimed_text"); remoteLocaleStringAdapter.toJson(writer, value.unclaimedText)
        writer.name("unclaimed_img"); remoteLocaleStringAdapter.toJson(writer, value.unclaimedImg)
        writer.name("already_claimed_text"); remoteLocaleStringAdapter.toJson(writer, value.alreadyClaimedText)
        writer.name("already_claimed_img"); remoteLocaleStringAdapter.toJson(writer, value.alreadyClaimedImg)
        writer.name("completed_text"); remoteLocaleStringAdapter.toJson(writer, value.completedText)
        writer.name("completed_img"); remoteLocaleStringAdapter.toJson(writer, value.completedImg)
        writer.name("unclaimed_completed_text"); remoteLocaleStringAdapter.toJson(writer, value.unclaimedCompletedText)
        writer.name("unclaimed_completed_img"); remoteLocaleStringAdapter.toJson(writer, value.unclaimedCompletedImg)
        writer.name("date_end"); stringAdapter.toJson(writer, value.dateEnd)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(RemoteAnniversaryDetailsResponse); 54 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("RemoteAnniversaryDetailsResponse")
        append(')')
    }
}
