/*
 * Converts TipsterNicknameRequest to and from JSON with Moshi. Unlike the nullable response
 * models, its one field is mandatory. fromJson throws when the nickname key is absent or holds
 * JSON null, and it skips unknown keys. toJson writes only the nickname key.
 */
package gr.dorberen.store.data.tipster.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class TipsterNicknameRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TipsterNicknameRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nickname")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "nickname"
    )

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TipsterNicknameRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): TipsterNicknameRequest {
        // The local starts as null so the check after the loop can detect an absent key; a present
        // key can never leave it null.
        var nickname: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit "nickname": null fails here through unexpectedNull, which
                    // reports the property name, the JSON key and the reader's path.
                    nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nickname",
                        "nickname",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, ends the loop with nickname still null, and it
        // fails here through missingProperty.
        return TipsterNicknameRequest(
            nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TipsterNicknameRequest?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickname")
        // The value is non-null by type, so the nickname key is always written.
        stringAdapter.toJson(writer, value_.nickname)
        writer.endObject()
    }
}
