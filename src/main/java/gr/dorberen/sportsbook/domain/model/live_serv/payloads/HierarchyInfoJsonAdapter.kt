/*
 * Maps HierarchyInfo to and from a JSON object whose single known key, selection, is delegated to
 * the CashoutSelection adapter obtained from Moshi at construction.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class HierarchyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<HierarchyInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("selection")

    private val selectionAdapter: JsonAdapter<CashoutSelection?> =
            moshi.adapter(CashoutSelection::class.java, emptySet(), "selection")

    /**
     * 35 is the exact length of GeneratedJsonAdapter(HierarchyInfo): 21 characters of prefix, 13
     * of name and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HierarchyInfo").append(')') }

    override fun fromJson(reader: JsonReader): HierarchyInfo {
        var selection: CashoutSelection? = null
        reader.beginObject()
        // Only index 0 is kept; any other key returns -1 and is skipped with its value, so an
        // object with no selection key yields HierarchyInfo(null).
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> selection = this.selectionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HierarchyInfo(selection)
    }

    override fun toJson(writer: JsonWriter, value: HierarchyInfo?): Unit = when (value) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("selection")
            this.selectionAdapter.toJson(writer, value.selection)
            writer.endObject()
            Unit
        }
    }
}
