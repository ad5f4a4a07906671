/*
 * Maps Redirects to a JSON object whose only required key, redirects, holds an array of Redirect
 * objects kept in the redirectList property. Each element is read and written through the Redirect
 * adapter obtained from Moshi, so one bad element fails the whole read.
 */
package gr.dorberen.network_common.interceptors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedirectsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Redirects>() {
    /**
     * The JSON key is "redirects" while the property is redirectList; both names appear in the
     * errors below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirects")

    private val redirectListAdapter: JsonAdapter<List<Redirect>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Redirect::class.java),
            setOf(), "redirectList")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("Redirects")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Redirects {
        // Unknown keys are skipped, so {"redirects":[],"v":2} reads fine, while {} throws at the
        // missingProperty check.
        var redirectList: List<Redirect>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> redirectList = redirectListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirectList", "redirects", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Redirects(
            redirectList = redirectList ?: throw Util.missingProperty("redirectList",
                "redirects", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Redirects?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirects")
        redirectListAdapter.toJson(writer, value.redirectList)
        writer.endObject()
    }
}
