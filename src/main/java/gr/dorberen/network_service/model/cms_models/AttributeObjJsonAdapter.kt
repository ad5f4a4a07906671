/*
 * Converts AttributeObj to and from JSON with Moshi, reading only the target key and skipping any
 * other. Because target is optional, {} yields target null, and toJson hands target to its adapter
 * even when it is null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeObjJsonAdapter (moshi: Moshi): JsonAdapter<AttributeObj>() {
    private val options: JsonReader.Options = JsonReader.Options.of("target")
    private val targetAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "target")

    override fun fromJson(reader: JsonReader): AttributeObj {
        var target: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    target = this.targetAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttributeObj(target = target)
    }

    /**
     * A null object is rejected rather than written as JSON null; callers that need null written
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AttributeObj?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("target")
            this.targetAdapter.toJson(writer, value_.target)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    /**
     * 34 is the exact length: 21 plus 12 for "AttributeObj" plus 1.
     */
    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("AttributeObj").append(')').toString()
    }

}
