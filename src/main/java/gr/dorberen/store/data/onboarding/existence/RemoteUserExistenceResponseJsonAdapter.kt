/*
 * Converts RemoteUserExistenceResponse to and from a JSON object using three delegate adapters
 * taken from the Moshi instance at construction. Reading walks the object's names and uses the
 * options table to send each known name to a local. The response is built only after the closing
 * brace. Writing emits the four names in a fixed order.
 */
package gr.dorberen.store.data.onboarding.existence

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref

class RemoteUserExistenceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteUserExistenceResponse>() {
    /**
     * A name's position in this list is the index selectName returns, so the list must stay in
     * step with the 0 to 3 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "uuid", "loyalty",
        "playerMessagePreferences")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msisdn")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be read as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loyalty")

    private val communicationPrefListAdapter: JsonAdapter<List<CommunicationPref>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            CommunicationPref::class.java), emptySet(), "playerMessagePreferences")

    override fun fromJson(reader: JsonReader): RemoteUserExistenceResponse {
        var msisdn: String? = null
        var uuid: String? = null
        var loyalty: Boolean? = null
        var playerMessagePreferences: List<CommunicationPref>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // No property is required: a missing name leaves its local null, and a repeated name
            // overwrites the earlier value, so with two uuid entries the second is kept.
            when (reader.selectName(options)) {
                0 -> {
                    msisdn = stringAdapter.fromJson(reader)
                }
                1 -> {
                    uuid = stringAdapter.fromJson(reader)
                }
                2 -> {
                    loyalty = booleanAdapter.fromJson(reader)
                }
                3 -> {
                    playerMessagePreferences = communicationPrefListAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped before the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteUserExistenceResponse(
            msisdn = msisdn,
            uuid = uuid,
            loyalty = loyalty,
            playerMessagePreferences = playerMessagePreferences
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteUserExistenceResponse?) {
        if (value == null) {
            // A null top-level value is refused rather than written; null properties inside a
            // value are still handed to the delegate adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("loyalty")
        booleanAdapter.toJson(writer, value.loyalty)
        writer.name("playerMessagePreferences")
        communicationPrefListAdapter.toJson(writer, value.playerMessagePreferences)
        writer.endObject()
    }

    /**
     * Capacity 49 is exactly the length of the result: a 21-character prefix, the 27-character
     * type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RemoteUserExistenceResponse").append(')')
    }
}
