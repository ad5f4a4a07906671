/*
 * Converts a JSON object of six integer counts to and from RemoteSummary with Moshi's streaming
 * reader and writer. Reading walks the object once and matches each key against a fixed name
 * table. Any count whose key is absent stays null. Writing emits all six keys in a fixed order.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteSummaryJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteSummary>() {

	/**
	 * selectName returns the position in this table, so the order here must match the 0 to 5
	 * branches in fromJson.
	 */
	private val optionsNames: JsonReader.Options =
		JsonReader.Options.of("winning", "expired", "paid", "nonWinning", "pending", "claimed")

	/**
	 * This one boxed-Int adapter is shared by all six count fields.
	 */
	private val integerAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "winning")

	override fun fromJson(reader: JsonReader): RemoteSummary {
		reader.beginObject()
		var winning: Int? = null
		var expired: Int? = null
		var paid: Int? = null
		var nonWinning: Int? = null
		var pending: Int? = null
		var claimed: Int? = null
		while (reader.hasNext()) {
			when (reader.selectName(optionsNames)) {
				0 -> winning = integerAdapter.fromJson(reader)
				1 -> expired = integerAdapter.fromJson(reader)
				2 -> paid = integerAdapter.fromJson(reader)
				3 -> nonWinning = integerAdapter.fromJson(reader)
				4 -> pending = integerAdapter.fromJson(reader)
				5 -> claimed = integerAdapter.fromJson(reader)
				-1 -> {
					// Keys not in the table are dropped together with their values, so extra
					// fields in the payload do not stop parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return RemoteSummary(winning, expired, paid, nonWinning, pending, claimed)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteSummary?) {
		// A null summary is rejected here rather than written as JSON null.
		value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("winning")
		integerAdapter.toJson(writer, value_.winning)
		writer.name("expired")
		integerAdapter.toJson(writer, value_.expired)
		writer.name("paid")
		integerAdapter.toJson(writer, value_.paid)
		writer.name("nonWinning")
		integerAdapter.toJson(writer, value_.nonWinning)
		writer.name("pending")
		integerAdapter.toJson(writer, value_.pending)
		writer.name("claimed")
		integerAdapter.toJson(writer, value_.claimed)
		writer.endObject()
	}

	/**
	 * The capacity of 35 equals the output length: 21 characters for the prefix, 13 for the type
	 * name and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(")
		append("RemoteSummary")
		append(')')
	}
}
