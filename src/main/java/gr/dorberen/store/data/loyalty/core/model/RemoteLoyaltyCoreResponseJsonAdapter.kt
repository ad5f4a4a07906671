/*
 * Reads and writes RemoteLoyaltyCoreResponse as a JSON object with a single code key, passing the
 * value to a nullable String adapter from Moshi. Reading loops over all keys, keeps the last code
 * seen and skips any other key with its value; writing always emits code and throws if the
 * response itself is null.
 */
package gr.dorberen.store.data.loyalty.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLoyaltyCoreResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyCoreResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCoreResponse {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null or an absent code leaves code null, so isSuccess returns false.
                    code = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping name and value together drops any other key without losing the
                    // reader's position.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyCoreResponse(
            code = code,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteLoyaltyCoreResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteLoyaltyCoreResponse)"
}
