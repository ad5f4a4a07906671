/*
 * Maps a JSON object with an integer id and an integer array named index to and from
 * RemoteSystems. Reading starts both values at null and overwrites them only when their keys
 * appear. Writing always emits both keys, id first.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteSystemsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteSystems>() {

	private val optionsNames: JsonReader.Options =
		JsonReader.Options.of("id", "index")

	private val integerAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

	/**
	 * The element type is built as a List of boxed Integer so Moshi can resolve an adapter for the
	 * generic list.
	 */
	private val listAdapter: JsonAdapter<List<Int>?> =
		moshi.adapter(
			Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
			emptySet(),
			"index"
		)

	override fun fromJson(reader: JsonReader): RemoteSystems {
		reader.beginObject()
		var id: Int? = null
		var index: List<Int>? = null
		while (reader.hasNext()) {
			when (reader.selectName(optionsNames)) {
				0 -> id = integerAdapter.fromJson(reader)
				// If the index key repeats, the later array replaces the earlier one.
				1 -> index = listAdapter.fromJson(reader)
				-1 -> {
					// Unknown keys are skipped along with their whole value, including nested
					// arrays or objects.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return RemoteSystems(id, index)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteSystems?) {
		// Null input throws; callers need nullSafe() to write a null RemoteSystems.
		value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("id")
		integerAdapter.toJson(writer, value_.id)
		writer.name("index")
		listAdapter.toJson(writer, value_.index)
		writer.endObject()
	}

	/**
	 * The capacity of 35 matches "GeneratedJsonAdapter(RemoteSystems)" exactly: 21 plus 13 plus 1
	 * characters.
	 */
	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(")
		append("RemoteSystems")
		append(')')
	}
}
