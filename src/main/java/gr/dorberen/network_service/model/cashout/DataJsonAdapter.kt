/*
 * Converts Data to and from JSON with Moshi. fromJson collects the four known keys into nullable
 * locals, skips any other key, and calls the constructor directly because no property has a
 * default. Only autoCashout is required; the other three stay null when absent. toJson writes all
 * four keys in a fixed order.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi): JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("autoCashout", "id", "poll", "pollPeriod")
    private val autoCashoutAdapter: JsonAdapter<AutoCashout> = moshi.adapter(AutoCashout::class.java, emptySet(), "autoCashout")
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType asks for the boxed Boolean and Integer adapters, which accept null, matching
     * the nullable properties.
     */
    private val pollAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "poll")
    private val pollPeriodAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pollPeriod")

    override fun fromJson(reader: JsonReader): Data {
        var autoCashout: AutoCashout? = null
        var id: String? = null
        var poll: Boolean? = null
        var pollPeriod: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    autoCashout = this.autoCashoutAdapter.fromJson(reader)
                    // An explicit null for autoCashout fails at once; an absent key fails only
                    // after the whole object is read, in missingProperty below.
                    if (autoCashout == null) {
                        throw Util.unexpectedNull("autoCashout", "autoCashout", reader)
                    }
                }
                1 -> {
                    id = this.idAdapter.fromJson(reader)
                }
                2 -> {
                    poll = this.pollAdapter.fromJson(reader)
                }
                3 -> {
                    pollPeriod = this.pollPeriodAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown name is skipped along with its whole value, nested objects
                    // included, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(
                autoCashout = autoCashout ?: throw Util.missingProperty("autoCashout", "autoCashout", reader),
                id = id,
                poll = poll,
                pollPeriod = pollPeriod
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("autoCashout")
            this.autoCashoutAdapter.toJson(writer, value_.autoCashout)
            writer.name("id")
            this.idAdapter.toJson(writer, value_.id)
            writer.name("poll")
            this.pollAdapter.toJson(writer, value_.poll)
            writer.name("pollPeriod")
            this.pollPeriodAdapter.toJson(writer, value_.pollPeriod)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    /**
     * Capacity 26 is the exact length: 21 for "GeneratedJsonAdapter(", 4 for "Data" and 1 for ")".
     */
    override fun toString(): String {
        return StringBuilder(26).append("GeneratedJsonAdapter(").append("Data").append(')').toString()
    }
}
