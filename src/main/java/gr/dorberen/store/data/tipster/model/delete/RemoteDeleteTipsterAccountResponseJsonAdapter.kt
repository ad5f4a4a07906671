/*
 * Converts between a JSON object and RemoteDeleteTipsterAccountResponse, reading only the key code
 * and skipping every other key. fromJson walks the object's names once and matches each against a
 * prebuilt options table. toJson always writes the code name, then lets the int adapter write the
 * value, which may be null.
 */
package gr.dorberen.store.data.tipster.model.delete

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteDeleteTipsterAccountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteDeleteTipsterAccountResponse>() {
    /**
     * selectName returns 0 for code and -1 for any other name, which is what the when branches
     * below test.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    override fun fromJson(reader: JsonReader): RemoteDeleteTipsterAccountResponse {
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteDeleteTipsterAccountResponse(
            code,
        )
    }

    /**
     * A null response throws here rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteDeleteTipsterAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteDeleteTipsterAccountResponse)"
}
