/*
 * Serialises the login request, delegating the nested credentials object to its own adapter and
 * handling requestId as an int. Reading requires requestData but lets requestId fall back to 1.
 * Writing emits requestData first, then requestId.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpapPlayLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OpapPlayLoginRequest>() {
    /**
     * Index 0 is requestData and index 1 is requestId; this order must match the branches of the
     * when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestData", "requestId")
    private val requestDataAdapter: JsonAdapter<OpapPlayLoginRequestData> =
        moshi.adapter(OpapPlayLoginRequestData::class.java, emptySet(), "requestData")
    private val requestIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "requestId")

    override fun toString(): String =
        "GeneratedJsonAdapter(OpapPlayLoginRequest)"


    override fun fromJson(reader: JsonReader): OpapPlayLoginRequest {
        var requestData: OpapPlayLoginRequestData? = null
        var requestId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested object is parsed by the credentials adapter obtained from Moshi, so
                // its own required-field errors surface from inside this loop.
                0 -> requestData = requestDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestData", "requestData", reader)
                1 -> requestId = requestIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                -1 -> {
                    // An unknown key has its name and value skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"requestData":{"card_id":"c","password":"p"}} yields requestId 1.
        return OpapPlayLoginRequest(
            requestData = requestData ?: throw Util.missingProperty("requestData", "requestData", reader),
            requestId = requestId ?: 1,
        )
    }


    override fun toJson(writer: JsonWriter, value: OpapPlayLoginRequest?) {
        // A null request is rejected; wrap with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestData")
        requestDataAdapter.toJson(writer, value.requestData)
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }


}
