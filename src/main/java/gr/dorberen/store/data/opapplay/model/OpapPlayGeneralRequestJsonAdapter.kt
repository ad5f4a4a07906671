/*
 * Converts the general request to and from a JSON object, handing each of its three fields to an
 * adapter looked up from Moshi once, at construction. Reading makes one pass over the object,
 * matches each key against the prebuilt options table and stores values in local slots. Required
 * and default values are settled only after the object closes. Writing emits the three keys in a
 * fixed order, whatever order they arrived in.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpapPlayGeneralRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OpapPlayGeneralRequest>() {
    /**
     * The index order here (0 token, 1 id, 2 data) must match the branches of the when in
     * fromJson, or values land in the wrong slots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("securityToken", "requestId", "requestData")
    private val securityTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "securityToken")
    private val requestIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "requestId")
    private val requestDataAdapter: JsonAdapter<OpapPlayLimitsRequestData?> =
        moshi.adapter(OpapPlayLimitsRequestData::class.java, emptySet(), "requestData")

    override fun toString(): String = "GeneratedJsonAdapter(OpapPlayGeneralRequest)"

    override fun fromJson(reader: JsonReader): OpapPlayGeneralRequest {
        var securityToken: String? = null
        var requestId: Int? = null
        var requestData: OpapPlayLimitsRequestData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, because each match overwrites the
            // slot.
            when (reader.selectName(options)) {
                0 -> securityToken = securityTokenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("securityToken", "securityToken", reader)
                1 -> requestId = requestIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                // Unlike the other two fields, this result is not null-checked, so an explicit
                // JSON null is accepted and leaves requestData null.
                2 -> requestData = requestDataAdapter.fromJson(reader)
                -1 -> {
                    // On an unknown key, selectName returns -1 without consuming the name, so both
                    // the name and its value are skipped to keep the reader on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A missing securityToken throws, while a missing requestId falls back to 1, matching the
        // constructor default; for example {"securityToken":"t"} yields requestId 1 and null
        // requestData.
        reader.endObject()
        return OpapPlayGeneralRequest(
            securityToken = securityToken ?: throw Util.missingProperty("securityToken", "securityToken", reader),
            requestId = requestId ?: 1,
            requestData = requestData,
        )
    }

    override fun toJson(writer: JsonWriter, value: OpapPlayGeneralRequest?) {
        // A null value is refused here, so callers who need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("securityToken")
        securityTokenAdapter.toJson(writer, value.securityToken)
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        // The requestData key is written even when its value is null; whether it then appears as a
        // JSON null depends on the writer's serializeNulls setting.
        writer.name("requestData")
        requestDataAdapter.toJson(writer, value.requestData)
        writer.endObject()
    }
}
