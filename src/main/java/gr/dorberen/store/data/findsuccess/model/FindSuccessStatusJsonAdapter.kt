/*
 * Converts FindSuccessStatus to and from a JSON object with the keys code, description and
 * providerDescription. code goes through whatever adapter moshi supplies for TicketStatus, while
 * both text fields share one nullable String adapter. fromJson ignores unknown keys and leaves
 * absent ones null. toJson writes all three names in a fixed order.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

internal class FindSuccessStatusJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<FindSuccessStatus>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("code",
			"description",
			"providerDescription")

	/**
	 * Looked up once per adapter instance, so the moshi instance passed in decides how a JSON code
	 * value maps to TicketStatus.
	 */
	private val ticketStatusAdapter: JsonAdapter<TicketStatus?> =
		moshi.adapter(TicketStatus::class.java, emptySet(), "code")

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
		emptySet(), "description")

	override fun fromJson(reader: JsonReader): FindSuccessStatus {
		var code: TicketStatus? = null
		var description: kotlin.String? = null
		var providerDescription: kotlin.String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// Unknown keys give -1 and are skipped along with their values, so extra fields sent
			// with the status do not break parsing.
			when (reader.selectName(options)) {
				0 -> code = ticketStatusAdapter.fromJson(reader)

				1 -> description = stringAdapter.fromJson(reader)

				2 -> providerDescription = stringAdapter.fromJson(reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return FindSuccessStatus(
			code = code,
			description = description,
			providerDescription = providerDescription,
		)
	}

	override fun toJson(writer: JsonWriter, value: FindSuccessStatus?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("code")
		ticketStatusAdapter.toJson(writer, value.code)
		writer.name("description")
		stringAdapter.toJson(writer, value.description)
		writer.name("providerDescription")
		stringAdapter.toJson(writer, value.providerDescription)
		writer.endObject()
	}

	/**
	 * 39 = 21 + 17 + 1 characters of GeneratedJsonAdapter(FindSuccessStatus).
	 */
	override fun toString(): String = buildString(39) {
		append("GeneratedJsonAdapter(").append("FindSuccessStatus").append(')')
	}
}
