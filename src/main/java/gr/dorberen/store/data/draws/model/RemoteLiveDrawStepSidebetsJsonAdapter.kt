/*
 * Converts the sideBets object of a live draw step between JSON and RemoteLiveDrawStepSidebets
 * with Moshi. fromJson walks the object key by key, keeps winningColumn and winningParity and
 * skips anything else, and toJson writes both keys back in a fixed order. The KinoParityType
 * adapter comes from the Moshi instance, so its JSON form is decided there.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import gr.dorberen.store.domain.bets.entity.KinoParityType


class RemoteLiveDrawStepSidebetsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLiveDrawStepSidebets>() {
    /**
     * Indices 0 and 1 in this list select the matching branches in fromJson, so the two must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "winningColumn",
        "winningParity"
    )
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "winningColumn")
    private val kinoParityTypeAdapter: JsonAdapter<KinoParityType?> =
        moshi.adapter(KinoParityType::class.java, emptySet(), "winningParity")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteLiveDrawStepSidebets)"
    override fun fromJson(reader: JsonReader): RemoteLiveDrawStepSidebets {
        var winningColumn: Int? = null
        var winningParity: KinoParityType? = null
        reader.beginObject()
        // For {"winningColumn":3,"note":"x"} this yields winningColumn 3 and winningParity null,
        // and the note key is skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> winningColumn = integerAdapter.fromJson(reader)
                1 -> winningParity = kinoParityTypeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLiveDrawStepSidebets(
            winningColumn = winningColumn,
            winningParity = winningParity
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLiveDrawStepSidebets?) {
        // A null value throws here instead of being written as JSON null; only the two fields
        // inside may be null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("winningColumn")
        integerAdapter.toJson(writer, value_.winningColumn)
        writer.name("winningParity")
        kinoParityTypeAdapter.toJson(writer, value_.winningParity)
        writer.endObject()
    }
}
