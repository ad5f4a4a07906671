/*
 * Maps a JSON object with "error" and "loginAttempts" keys to OpapPlayErrorIGTResponseData and
 * back. Reading walks the object's names once, sends each matched name to its own delegate adapter
 * by index, skips the rest, and builds the result after endObject. Writing emits both names in a
 * fixed order.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpapPlayErrorIGTResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpapPlayErrorIGTResponseData>() {
    /**
     * These indices must stay in step with the when branches below: 0 is error and 1 is
     * loginAttempts, so reordering the names here would send values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader
        .Options.of("error", "loginAttempts")

    private val errorAdapter: JsonAdapter<OpapPlayErrorIGTResponseError?> =
        moshi.adapter(OpapPlayErrorIGTResponseError::class.java, emptySet(), "error")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null yields a null Int instead
     * of failing.
     */
    private val loginAttemptsAdapter: JsonAdapter<Int?> = moshi
        .adapter(Int::class.javaObjectType, emptySet(), "loginAttempts")

    override fun fromJson(reader: JsonReader): OpapPlayErrorIGTResponseData {
        var error: OpapPlayErrorIGTResponseError? = null
        var loginAttempts: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, so the -1
            // branch must skip both the name and its value to move on.
            when (reader.selectName(this.options)) {
                0 -> error = this.errorAdapter.fromJson(reader)
                1 -> loginAttempts = this.loginAttemptsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpapPlayErrorIGTResponseData(
            error = error,
            loginAttempts = loginAttempts)
    }

    override fun toJson(writer: JsonWriter, value_: OpapPlayErrorIGTResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        this.errorAdapter.toJson(writer, value_.error)
        writer.name("loginAttempts")
        this.loginAttemptsAdapter.toJson(writer, value_.loginAttempts)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("OpapPlayErrorIGTResponseData").append(')')
    }
}
