/*
 * Converts TokenResponse to and from a JSON object with access_token and refresh_token keys, using
 * one shared String adapter. fromJson clears a mask bit for each key it reads. It then builds the
 * object directly when both keys were seen. When either is missing, it uses a reflected defaults
 * constructor cached in a volatile field. toJson writes both keys in a fixed order.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("access_token", "refresh_token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "access_token")

    @Volatile
    private var constructorRef: Constructor<TokenResponse>? = null

    override fun fromJson(reader: JsonReader): TokenResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        // All bits start set; bit 0 tracks access_token and bit 1 tracks refresh_token, and a set
        // bit tells the defaults constructor to use the empty-string default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("access_token", "access_token", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only reading both keys gives -4 (0xfffffffc); a body with just refresh_token leaves -3
        // and goes the reflective way.
        return if (mask == 0xfffffffc.toInt()) {
            TokenResponse(accessToken as String, refreshToken as String)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<TokenResponse> = this.constructorRef ?:
                TokenResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructor.newInstance(accessToken, refreshToken, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
        // Null is refused; callers who need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    /**
     * 35 is the builder's initial capacity, exactly the length of the text appended.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TokenResponse").append(')')
    }
}
