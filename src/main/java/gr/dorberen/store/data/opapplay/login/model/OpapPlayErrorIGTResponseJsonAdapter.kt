/*
 * Converts between JSON and OpapPlayErrorIGTResponse by handing each of its three keys to an
 * adapter Moshi supplies: a boxed Boolean for status, an adapter for OpapPlayApiErrorResultType,
 * and one for OpapPlayErrorIGTResponseData, which in turn reads the nested error and attempt
 * count. Parsing collects values in locals in whatever order the keys arrive and builds the
 * response at the end. Serialization writes the keys in declaration order.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.opapplay.entity.OpapPlayApiErrorResultType

class OpapPlayErrorIGTResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpapPlayErrorIGTResponse>() {
    /**
     * The option order fixes the indices used below: status is 0, processingResult is 1 and
     * responseData is 2.
     */
    private val options: JsonReader.Options = JsonReader
        .Options.of("status", "processingResult", "responseData")

    private val statusAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "status")

    private val processingResultAdapter: JsonAdapter<OpapPlayApiErrorResultType?> =
        moshi.adapter(OpapPlayApiErrorResultType::class.java, emptySet(), "processingResult")

    private val responseDataAdapter: JsonAdapter<OpapPlayErrorIGTResponseData?> =
        moshi.adapter(OpapPlayErrorIGTResponseData::class.java, emptySet(), "responseData")

    override fun fromJson(reader: JsonReader): OpapPlayErrorIGTResponse {
        var status: Boolean? = null
        var processingResult: OpapPlayApiErrorResultType? = null
        var responseData: OpapPlayErrorIGTResponseData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Trace for {"responseData":{"loginAttempts":2},"status":false,"x":0}: index 2 parses
            // the nested data with loginAttempts 2, index 0 sets status to false, "x" gives -1 and
            // is skipped, and processingResult stays null.
            when (reader.selectName(this.options)) {
                0 -> status = this.statusAdapter.fromJson(reader)
                1 -> processingResult = this.processingResultAdapter.fromJson(reader)
                2 -> responseData = this.responseDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpapPlayErrorIGTResponse(
            status = status,
            processingResult = processingResult,
            responseData = responseData)
    }

    /**
     * A null input throws NullPointerException, while null fields inside a non-null value are
     * passed on to their own adapters.
     */
    override fun toJson(writer: JsonWriter, value_: OpapPlayErrorIGTResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        this.statusAdapter.toJson(writer, value_.status)
        writer.name("processingResult")
        this.processingResultAdapter.toJson(writer, value_.processingResult)
        writer.name("responseData")
        this.responseDataAdapter.toJson(writer, value_.responseData)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("OpapPlayErrorIGTResponse").append(')')
    }
}
