/*
 * Reads and writes FindSuccessDraw as a JSON object with the keys date and remainingDraws, both
 * passed through one nullable String adapter. fromJson accepts the keys in any order, skips
 * unknown ones and leaves absent ones null. toJson writes both names in the same order every time.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FindSuccessDrawJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<FindSuccessDraw>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("date",
			"remainingDraws")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		emptySet(), "date")

	override fun fromJson(reader: JsonReader): FindSuccessDraw {
		var date: kotlin.String? = null
		var remainingDraws: kotlin.String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// selectName gives 0 or 1 by position in options, or -1 for any other key; a repeated
			// key keeps its last value.
			when (reader.selectName(options)) {
				0 -> date = stringAdapter.fromJson(reader)

				1 -> remainingDraws = stringAdapter.fromJson(reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return FindSuccessDraw(
			date = date,
			remainingDraws = remainingDraws,
		)
	}

	override fun toJson(writer: JsonWriter, value: FindSuccessDraw?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("date")
		stringAdapter.toJson(writer, value.date)
		writer.name("remainingDraws")
		stringAdapter.toJson(writer, value.remainingDraws)
		writer.endObject()
	}

	/**
	 * 37 is the exact length of GeneratedJsonAdapter(FindSuccessDraw), that is 21 + 15 + 1
	 * characters.
	 */
	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("FindSuccessDraw").append(')')
	}
}
