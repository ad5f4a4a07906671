/*
 * Maps the occurrences-statistics JSON object to and from
 * RemotePowerspinSidebetsOccurrencesResponse with Moshi's streaming reader and writer. Three Long
 * fields share one Long adapter, while each nested object goes to its own adapter taken from the
 * Moshi instance at construction. fromJson gathers values into locals and builds the object only
 * after the closing brace, and toJson writes all six keys back in a fixed order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsOccurrencesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsOccurrencesResponse>() {
    /**
     * selectName returns a position in this list, so the key drawCount yields 2 and reaches the
     * drawCount branch of fromJson; reordering these strings without renumbering the when branches
     * would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateFrom", "dateTo",
        "drawCount", "powerSpinSymbolByWheel", "powerSpinColorStatsByWheel",
        "powerSpinUnderOverStatsByWheel")

    /**
     * One nullable boxed-Long adapter serves dateFrom, dateTo and drawCount, although it is
     * requested under the name dateFrom.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "dateFrom")

    private val remotePowerspinSidebetsSymbolByWheelAdapter:
            JsonAdapter<RemotePowerspinSidebetsSymbolByWheel?> =
            moshi.adapter(RemotePowerspinSidebetsSymbolByWheel::class.java, emptySet(),
                    "powerSpinSymbolByWheel")

    private val remotePowerspinSidebetsColorsByWheelAdapter:
            JsonAdapter<RemotePowerspinSidebetsColorsByWheel?> =
            moshi.adapter(RemotePowerspinSidebetsColorsByWheel::class.java, emptySet(),
                    "powerSpinColorStatsByWheel")

    private val remotePowerspinOverUnderByWheelAdapter:
            JsonAdapter<RemotePowerspinOverUnderByWheel?> =
            moshi.adapter(RemotePowerspinOverUnderByWheel::class.java, emptySet(),
                    "powerSpinUnderOverStatsByWheel")

    /**
     * The capacity 64 is the exact result length: 21 characters of prefix, 42 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinSidebetsOccurrencesResponse").append(')') 
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsOccurrencesResponse {
        // Each field stays null unless its key appears, so a missing key gives a null property,
        // and a key repeated in the input keeps its last value.
        var dateFrom: Long? = null
        var dateTo: Long? = null
        var drawCount: Long? = null
        var powerSpinSymbolByWheel: RemotePowerspinSidebetsSymbolByWheel? = null
        var powerSpinColorStatsByWheel: RemotePowerspinSidebetsColorsByWheel? = null
        var powerSpinUnderOverStatsByWheel: RemotePowerspinOverUnderByWheel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dateFrom = longAdapter.fromJson(reader)
                1 -> dateTo = longAdapter.fromJson(reader)
                2 -> drawCount = longAdapter.fromJson(reader)
                3 -> powerSpinSymbolByWheel =
                    	remotePowerspinSidebetsSymbolByWheelAdapter.fromJson(reader)
                4 -> powerSpinColorStatsByWheel =
                    	remotePowerspinSidebetsColorsByWheelAdapter.fromJson(reader)
                5 -> powerSpinUnderOverStatsByWheel =
                    	remotePowerspinOverUnderByWheelAdapter.fromJson(reader)
                -1 -> {
                	// When selectName returns -1 the unknown name is left unconsumed, so the name
                	// and then its whole value, nested content included, are skipped to keep the
                	// reader on the next key.
                	reader.skipName()
                	reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsOccurrencesResponse(
            dateFrom = dateFrom,
            dateTo = dateTo,
            drawCount = drawCount,
            powerSpinSymbolByWheel = powerSpinSymbolByWheel,
            powerSpinColorStatsByWheel = powerSpinColorStatsByWheel,
            powerSpinUnderOverStatsByWheel = powerSpinUnderOverStatsByWheel,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinSidebetsOccurrencesResponse?) {
        // Only a non-null response can be written here; null output needs a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateFrom")
        longAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        longAdapter.toJson(writer, value.dateTo)
        writer.name("drawCount")
        longAdapter.toJson(writer, value.drawCount)
        writer.name("powerSpinSymbolByWheel")
        remotePowerspinSidebetsSymbolByWheelAdapter.toJson(writer, value.powerSpinSymbolByWheel)
        writer.name("powerSpinColorStatsByWheel")
        remotePowerspinSidebetsColorsByWheelAdapter.toJson(writer, value.powerSpinColorStatsByWheel)
        writer.name("powerSpinUnderOverStatsByWheel")
        remotePowerspinOverUnderByWheelAdapter.toJson(writer, value.powerSpinUnderOverStatsByWheel)
        writer.endObject()
    }
}
