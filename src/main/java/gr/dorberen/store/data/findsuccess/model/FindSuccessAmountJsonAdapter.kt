/*
 * Converts FindSuccessAmount to and from a JSON object with the keys tax, gross and net. fromJson
 * reads the object key by key and matches each name against options by index. Each value goes
 * through one shared nullable Double adapter. toJson writes the same three keys in a fixed order.
 * No field is required, so a missing key just leaves that amount null.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FindSuccessAmountJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<FindSuccessAmount>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("tax",
			"gross",
			"net")

	private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
		emptySet(), "tax")

	override fun fromJson(reader: JsonReader): FindSuccessAmount {
		var tax: kotlin.Double? = null
		var gross: kotlin.Double? = null
		var net: kotlin.Double? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// The index follows the order of the names in options, and a repeated key overwrites
			// the earlier value.
			when (reader.selectName(options)) {
				0 -> tax = doubleAdapter.fromJson(reader)

				1 -> gross = doubleAdapter.fromJson(reader)

				2 -> net = doubleAdapter.fromJson(reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return FindSuccessAmount(
			tax = tax,
			gross = gross,
			net = net,
		)
	}

	override fun toJson(writer: JsonWriter, value: FindSuccessAmount?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("tax")
		doubleAdapter.toJson(writer, value.tax)
		writer.name("gross")
		doubleAdapter.toJson(writer, value.gross)
		writer.name("net")
		doubleAdapter.toJson(writer, value.net)
		writer.endObject()
	}

	/**
	 * The capacity 39 is the exact length of GeneratedJsonAdapter(FindSuccessAmount), that is 21 +
	 * 17 + 1 characters.
	 */
	override fun toString(): String = buildString(39) {
		append("GeneratedJsonAdapter(").append("FindSuccessAmount").append(')')
	}
}
