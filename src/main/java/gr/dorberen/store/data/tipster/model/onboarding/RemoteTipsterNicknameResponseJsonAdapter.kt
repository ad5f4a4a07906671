/*
 * Converts RemoteTipsterNicknameResponse to and from a JSON object with Moshi. fromJson walks the
 * object's keys and matches each one against the options table. It fills two locals through a
 * single shared nullable Int adapter. toJson writes both keys back in a fixed order. Neither
 * direction requires any key: absent ones stay null and unknown ones are skipped.
 */
package gr.dorberen.store.data.tipster.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class RemoteTipsterNicknameResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterNicknameResponse>() {
    /**
     * The position of each string here is the index selectName returns, so 0 means code and 1
     * means already_exists. Reordering these strings must be mirrored in the when branches of
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "already_exists")

    /**
     * One adapter serves both Int? fields. The "code" argument is only the field label Moshi uses
     * in its error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "code"
    )

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RemoteTipsterNicknameResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterNicknameResponse {
        var code: Int? = null
        var alreadyExists: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 for a key not in options. Both the name and its whole
                    // value, even a nested object, must be consumed so the reader stays positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> code = this.nullableIntAdapter.fromJson(reader)
                1 -> alreadyExists = this.nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteTipsterNicknameResponse(
            code = code,
            alreadyExists = alreadyExists
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteTipsterNicknameResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // A null field reaches the writer as nullValue, which drops the pending key unless the
        // writer has serializeNulls enabled.
        this.nullableIntAdapter.toJson(writer, value_.code)
        writer.name("already_exists")
        this.nullableIntAdapter.toJson(writer, value_.alreadyExists)
        writer.endObject()
    }
}
