/*
 * Reads and writes RemoteKenoStatistics. The columns field goes through a RemoteColumnsSideBets
 * adapter, while bigWins and systemBigWins share one RemoteKino adapter because they have the same
 * type. Absent keys become null and unknown keys are skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteKenoStatisticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteKenoStatistics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("columns", "bigWins",
            "systemBigWins")

    private val columnsAdapter: JsonAdapter<RemoteColumnsSideBets?> =
            moshi.adapter(RemoteColumnsSideBets::class.java, emptySet(), "columns")

    /**
     * This adapter serves two fields, so giving only one of bigWins or systemBigWins a different
     * type would need a separate adapter.
     */
    private val bigWinsAdapter: JsonAdapter<RemoteKino?> =
            moshi.adapter(RemoteKino::class.java, emptySet(), "bigWins")


    override fun fromJson(reader: JsonReader): RemoteKenoStatistics {
        var columns: RemoteColumnsSideBets? = null
        var bigWins: RemoteKino? = null
        var systemBigWins: RemoteKino? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    columns = columnsAdapter.fromJson(reader)
                }
                1 -> {
                    bigWins = bigWinsAdapter.fromJson(reader)
                }
                // Index 2 is systemBigWins, the third name in options, and it is decoded with the
                // same adapter as bigWins.
                2 -> {
                    systemBigWins = bigWinsAdapter.fromJson(reader)
                }
                -1 -> {
                    // The name must be skipped before the value, because an unmatched name is not
                    // consumed by selectName.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteKenoStatistics(
                columns = columns,
                bigWins = bigWins,
                systemBigWins = systemBigWins
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteKenoStatistics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("columns")
        columnsAdapter.toJson(writer, value_.columns)
        writer.name("bigWins")
        bigWinsAdapter.toJson(writer, value_.bigWins)
        writer.name("systemBigWins")
        // The shared adapter writes systemBigWins exactly as it writes bigWins.
        bigWinsAdapter.toJson(writer, value_.systemBigWins)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 is 21 for the prefix, 20 for the type name and 1 for the closing
        // parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoteKenoStatistics").append(')')
        }
    }
}
