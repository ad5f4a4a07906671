/*
 * Reads and writes RemoteVerifyMsisdnResponse as a JSON object whose four keys are all optional
 * and nullable. One shared adapter handles the strings and another handles the Boolean. fromJson
 * fills local variables in whatever order the keys arrive, and the constructor runs after the
 * closing brace. No field is validated, so an absent key and an explicit JSON null both leave that
 * field null.
 */
package gr.dorberen.store.data.onboarding.enterotp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteVerifyMsisdnResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteVerifyMsisdnResponse>() {
    /**
     * The index order fixes the when branches below: uuid is 0, msisdn is 1, playerLevel is 2 and
     * externalLoyalty is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "msisdn", "playerLevel",
            "externalLoyalty")
    /**
     * One nullable String adapter is shared by uuid, msisdn and playerLevel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uuid")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
            emptySet(), "externalLoyalty")

    override fun fromJson(reader: JsonReader): RemoteVerifyMsisdnResponse {
        var uuid: String? = null
        var msisdn: String? = null
        var playerLevel: String? = null
        var externalLoyalty: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options. Both its name and its value are
            // consumed, so the loop stays aligned on the next key. A duplicate known key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> uuid = nullableStringAdapter.fromJson(reader)
                1 -> msisdn = nullableStringAdapter.fromJson(reader)
                2 -> playerLevel = nullableStringAdapter.fromJson(reader)
                3 -> externalLoyalty = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteVerifyMsisdnResponse(
                uuid = uuid,
                msisdn = msisdn,
                playerLevel = playerLevel,
                externalLoyalty = externalLoyalty
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteVerifyMsisdnResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("msisdn")
        nullableStringAdapter.toJson(writer, value.msisdn)
        writer.name("playerLevel")
        nullableStringAdapter.toJson(writer, value.playerLevel)
        writer.name("externalLoyalty")
        nullableBooleanAdapter.toJson(writer, value.externalLoyalty)
        writer.endObject()
    }

    /**
     * 48 is 21 for the prefix, plus 26 for the type name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RemoteVerifyMsisdnResponse").append(')') }
}
