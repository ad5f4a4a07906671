/*
 * Reads and writes MyCouponModel as a JSON object through Moshi, handing each field to an Int,
 * String or List<String> adapter fetched once when the adapter is built. fromJson matches keys by
 * their position in options, rejects explicit nulls, skips unknown keys and gives absent fields
 * empty defaults, with id the only required key. toJson writes all five keys in a fixed order.
 */
package gr.dorberen.sportsbook.domain.model.my_coupons

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyCouponModelJsonAdapter(moshi: Moshi) : JsonAdapter<MyCouponModel>() {
    /**
     * The order of these keys sets the indices 0 to 4 that selectName returns in fromJson, so
     * reordering them sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "sportId", "sportName", "tournaments"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "tournaments"
    )

    override fun fromJson(reader: JsonReader): MyCouponModel {
        // These locals stay null only when a key is absent, because an explicit JSON null throws
        // before any assignment.
        var intId: Int? = null
        var stringName: String? = null
        var SportId: String? = null
        var SportName: String? = null
        var listTournaments: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"id": null} fails here with unexpectedNull, while a missing id gets past
                    // the loop and fails with missingProperty.
                    intId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    stringName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    SportId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sportId", "sportId", reader)
                }
                3 -> {
                    SportName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sportName", "sportName", reader)
                }
                4 -> listTournaments = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tournaments", "tournaments", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"id":7,"name":"A"} gives MyCouponModel(7, "A", "", "", emptyList()), and a repeated key
        // keeps its last value.
        return MyCouponModel(
            intId ?: throw Util.missingProperty("id", "id", reader),
            stringName ?: "",
            SportId ?: "",
            SportName ?: "",
            listTournaments ?: emptyList<String>()
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyCouponModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Empty fields are still written, so the output always has five keys and reads back into
        // an equal model.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sportId")
        stringAdapter.toJson(writer, value_.sportId)
        writer.name("sportName")
        stringAdapter.toJson(writer, value_.sportName)
        writer.name("tournaments")
        listOfStringAdapter.toJson(writer, value_.tournaments)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MyCouponModel").append(')')
    }
}
