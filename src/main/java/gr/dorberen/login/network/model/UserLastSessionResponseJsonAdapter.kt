/*
 * Reads and writes UserLastSessionResponse as a JSON object of six fields. fromJson sends each
 * name through the shared string adapter or the integer adapter into a local, skips unknown names,
 * then calls the constructor. An absent field stays null, and a repeated field keeps its last
 * value. toJson writes all six fields in a fixed order.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserLastSessionResponseJsonAdapter(moshi: Moshi) :
		JsonAdapter<UserLastSessionResponse>() {

	/**
	 * selectName returns indexes 0 to 5 in this order, matching the when branches in fromJson.
	 */
	private val options = JsonReader.Options.of(
			"ipAddress",
			"loginTime",
			"logoutTime",
			"logoutMethod",
			"minutes",
			"channel"
	)

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ipAddress")

	/**
	 * Built for the boxed Integer type, which Moshi makes null-tolerant, so minutes can read and
	 * write null.
	 */
	private val integerAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "minutes")

	override fun fromJson(reader: JsonReader): UserLastSessionResponse {
		reader.beginObject()
		var ipAddress: String? = null
		var loginTime: String? = null
		var logoutTime: String? = null
		var logoutMethod: String? = null
		var minutes: Int? = null
		var channel: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> ipAddress = stringAdapter.fromJson(reader)
				1 -> loginTime = stringAdapter.fromJson(reader)
				2 -> logoutTime = stringAdapter.fromJson(reader)
				3 -> logoutMethod = stringAdapter.fromJson(reader)
				4 -> minutes = integerAdapter.fromJson(reader)
				5 -> channel = stringAdapter.fromJson(reader)
				- 1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return UserLastSessionResponse(ipAddress, loginTime, logoutTime, logoutMethod, minutes,
				channel)
	}


	/**
	 * Only a null object is rejected; nullable fields inside it are passed to the adapters as they
	 * are.
	 */
	override fun toJson(writer: JsonWriter, value_: UserLastSessionResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
					" values.")
		}
		writer.beginObject()
		writer.name("ipAddress")
		stringAdapter.toJson(writer, value_.ipAddress)
		writer.name("loginTime")
		stringAdapter.toJson(writer, value_.loginTime)
		writer.name("logoutTime")
		stringAdapter.toJson(writer, value_.logoutTime)
		writer.name("logoutMethod")
		stringAdapter.toJson(writer, value_.logoutMethod)
		writer.name("minutes")
		integerAdapter.toJson(writer, value_.minutes)
		writer.name("channel")
		stringAdapter.toJson(writer, value_.channel)
		writer.endObject()
	}


	/**
	 * Capacity 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the
	 * parenthesis.
	 */
	override fun toString(): String {
		return StringBuilder(45).append("GeneratedJsonAdapter(").append("UserLastSessionResponse")
				.append(')').toString()
	}
}
