/*
 * Converts a JSON object of six decimal amounts to and from RemoteWagerAmounts. Reading keeps one
 * local per field, starting at null. Each known key found overwrites its local, and the object is
 * built only after endObject. Writing always emits all six keys in table order.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteWagerAmountsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteWagerAmounts>() {

	/**
	 * The index of each name here is the branch number in fromJson, so the two must stay in step.
	 */
	private val optionsNames: JsonReader.Options =
		JsonReader.Options.of("gross", "net", "other", "refund", "tax", "freeBet")

	/**
	 * All six amounts share this boxed-Double adapter.
	 */
	private val doubleAdapter: JsonAdapter<Double?> =
		moshi.adapter(Double::class.javaObjectType, emptySet(), "gross")

	override fun fromJson(reader: JsonReader): RemoteWagerAmounts {
		reader.beginObject()
		var gross: Double? = null
		var net: Double? = null
		var other: Double? = null
		var refund: Double? = null
		var tax: Double? = null
		var freeBet: Double? = null
		while (reader.hasNext()) {
			when (reader.selectName(optionsNames)) {
				0 -> gross = doubleAdapter.fromJson(reader)
				1 -> net = doubleAdapter.fromJson(reader)
				2 -> other = doubleAdapter.fromJson(reader)
				3 -> refund = doubleAdapter.fromJson(reader)
				4 -> tax = doubleAdapter.fromJson(reader)
				5 -> freeBet = doubleAdapter.fromJson(reader)
				-1 -> {
					// An unrecognized key and its value are skipped, leaving the reader on the
					// next name.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return RemoteWagerAmounts(gross, net, other, refund, tax, freeBet)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteWagerAmounts?) {
		// Null input throws; wrap the adapter with nullSafe() to allow null.
		value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("gross")
		doubleAdapter.toJson(writer, value_.gross)
		writer.name("net")
		doubleAdapter.toJson(writer, value_.net)
		writer.name("other")
		doubleAdapter.toJson(writer, value_.other)
		writer.name("refund")
		doubleAdapter.toJson(writer, value_.refund)
		writer.name("tax")
		doubleAdapter.toJson(writer, value_.tax)
		writer.name("freeBet")
		doubleAdapter.toJson(writer, value_.freeBet)
		writer.endObject()
	}

	/**
	 * 40 is the exact output length: 21 for the prefix, 18 for RemoteWagerAmounts and 1 for the
	 * parenthesis.
	 */
	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(")
		append("RemoteWagerAmounts")
		append(')')
	}
}
