/*
 * Converts RemotePowerspinNumberOccurrencesResponse to and from JSON with the keys dateFrom,
 * dateTo, drawCount and frequencyAscendingByWheel. The three Long properties share one adapter,
 * and the nested frequency object uses its own. fromJson stores values as they arrive and builds
 * the object at the end, leaving absent keys null. toJson writes all four names in fixed order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinNumberOccurrencesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinNumberOccurrencesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dateFrom",
        "dateTo",
        "drawCount",
        "frequencyAscendingByWheel"
    )

    /**
     * One Long adapter serves dateFrom, dateTo and drawCount. The name passed here only labels the
     * adapter in Moshi messages.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "dateFrom")

    private val frequencyAscendingByWheelAdapter: JsonAdapter<RemotePowerspinFrequenciesAscendingByWheel?> =
        moshi.adapter(
            RemotePowerspinFrequenciesAscendingByWheel::class.java,
            emptySet(),
            "frequencyAscendingByWheel"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"RemotePowerspinNumberOccurrencesResponse"})"

    override fun fromJson(reader: JsonReader): RemotePowerspinNumberOccurrencesResponse {
        var dateFrom: Long? = null
        var dateTo: Long? = null
        var drawCount: Long? = null
        var frequencyAscendingByWheel: RemotePowerspinFrequenciesAscendingByWheel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices 0 to 3 follow the options list, so dateFrom, dateTo and drawCount all go
            // through longAdapter. Only index 3 uses the nested adapter.
            when (reader.selectName(options)) {
                0 -> dateFrom = longAdapter.fromJson(reader)

                1 -> dateTo = longAdapter.fromJson(reader)

                2 -> drawCount = longAdapter.fromJson(reader)

                3 -> frequencyAscendingByWheel = frequencyAscendingByWheelAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With the input {"drawCount":5}, this builds an object with drawCount set to 5 and the
        // other three properties null.
        return RemotePowerspinNumberOccurrencesResponse(
            dateFrom = dateFrom,
            dateTo = dateTo,
            drawCount = drawCount,
            frequencyAscendingByWheel = frequencyAscendingByWheel
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinNumberOccurrencesResponse?) {
        // Writing fails on a null value, before beginObject is called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names are written in fixed order, whatever order they had when the object was read.
        writer.beginObject()
        writer.name("dateFrom")
        longAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        longAdapter.toJson(writer, value.dateTo)
        writer.name("drawCount")
        longAdapter.toJson(writer, value.drawCount)
        writer.name("frequencyAscendingByWheel")
        frequencyAscendingByWheelAdapter.toJson(writer, value.frequencyAscendingByWheel)
        writer.endObject()
    }
}
