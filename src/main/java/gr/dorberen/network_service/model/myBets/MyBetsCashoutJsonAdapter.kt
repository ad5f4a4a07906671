/*
 * Converts MyBetsCashout objects to and from JSON objects with Moshi, mapping seven fixed keys
 * onto nullable string and boolean properties. fromJson walks the object key by key, matching each
 * name by its index in a prebuilt options table, skipping unknown keys, and builds the result only
 * after the closing brace. toJson writes the same seven keys in the same order, passing each
 * property to the shared delegate adapters.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyBetsCashoutJsonAdapter(moshi: Moshi) : JsonAdapter<MyBetsCashout>() {

	/**
	 * The index order here must match the when branches in fromJson: selectName gives 0 for
	 * "customerId" through 6 for "partialCashoutAvailable", and -1 for any name not listed.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("customerId", "status", "value", "available", "betPlacedTime", "cashoutCalculationTime", "partialCashoutAvailable")

	/**
	 * This single String adapter serves all five string properties, both when reading and when
	 * writing.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "customerId")

	/**
	 * The boxed Boolean type is requested so that the adapter's type matches the nullable Boolean?
	 * properties it fills.
	 */
	private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(").append("MyBetsCashout").append(')')
	}

	override fun fromJson(reader: JsonReader): MyBetsCashout = reader.run {
		// Every local starts as null, so a key missing from the JSON leaves its property null, and
		// a repeated key keeps only its last value.
		var customerId: String? = null
		var status: String? = null
		var value: String? = null
		var available: Boolean? = null
		var betPlacedTime: String? = null
		var cashoutCalculationTime: String? = null
		var partialCashoutAvailable: Boolean? = null

		beginObject()
		while (hasNext()) {
			// For example, {"status":"OPEN","extra":1} sets status through branch 1, then hits -1
			// for "extra" and skips both its name and its value.
			when (selectName(options)) {
				0 -> customerId = stringAdapter.fromJson(this)
				1 -> status = stringAdapter.fromJson(this)
				2 -> value = stringAdapter.fromJson(this)
				3 -> available = booleanAdapter.fromJson(this)
				4 -> betPlacedTime = stringAdapter.fromJson(this)
				5 -> cashoutCalculationTime = stringAdapter.fromJson(this)
				6 -> partialCashoutAvailable = booleanAdapter.fromJson(this)
				-1 -> {
					// Unknown name, skip it.
					skipName()
					skipValue()
				}
			}
		}
		endObject()
		// No property is checked for presence, so an empty JSON object yields a MyBetsCashout with
		// all seven fields null.
		MyBetsCashout(
				customerId = customerId,
				status = status,
				value = value,
				available = available,
				betPlacedTime = betPlacedTime,
				cashoutCalculationTime = cashoutCalculationTime,
				partialCashoutAvailable = partialCashoutAvailable
		)
	}

	override fun toJson(writer: JsonWriter, value_: MyBetsCashout?) {
		// A null top-level object is rejected here rather than written as JSON null.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Every key is always written in the fixed options order, including keys whose property is
		// null.
		writer.beginObject()
		writer.name("customerId")
		stringAdapter.toJson(writer, value_.customerId)
		writer.name("status")
		stringAdapter.toJson(writer, value_.status)
		writer.name("value")
		stringAdapter.toJson(writer, value_.value)
		writer.name("available")
		booleanAdapter.toJson(writer, value_.available)
		writer.name("betPlacedTime")
		stringAdapter.toJson(writer, value_.betPlacedTime)
		writer.name("cashoutCalculationTime")
		stringAdapter.toJson(writer, value_.cashoutCalculationTime)
		writer.name("partialCashoutAvailable")
		booleanAdapter.toJson(writer, value_.partialCashoutAvailable)
		writer.endObject()
	}
}
