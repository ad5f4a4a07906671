/*
 * Reads and writes ApiError JSON with one string adapter shared by all four properties. fromJson
 * tolerates missing, repeated and unknown keys: missing ones stay null, repeats overwrite earlier
 * values, and unknown ones are skipped along with their values. toJson writes id, type,
 * documentRef and text in that order and rejects a null ApiError.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>()
{
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("ApiError")
        append(')')
    }

    /**
     * Positions 0 to 3 in this list are the values that the when branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "documentRef", "text")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ApiError {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var documentRef: String? = null
        var text: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> documentRef = nullableStringAdapter.fromJson(reader)
                3 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes only the key, so skipValue must follow to consume its
                    // value, whether scalar, array or object, before the loop calls hasNext again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiError(
            id = id,
            type = type,
            documentRef = documentRef,
            text = text,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("documentRef")
        nullableStringAdapter.toJson(writer, value_.documentRef)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
