/*
 * Gson adapter that reads and writes a Polygon as a JSON object with an "id" field and a "polygon"
 * list of points. Both values are handed to adapters taken from the same Gson instance. When
 * reading, unknown fields are skipped, and a top-level JSON null reads as a null Polygon.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.UUID

class PolygonTypeAdapter(private val gson: Gson) : TypeAdapter<Polygon>() {

    /**
     * Looked up on first use; NONE mode adds no locking around that lookup.
     */
    private val uuid_adapter by lazy(LazyThreadSafetyMode.NONE) { gson.getAdapter(UUID::class.java) }
    private val polygonListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        gson.getAdapter(
            TypeToken.getParameterized(List::class.java, PolygonPoint::class.java)
        ) as TypeAdapter<List<PolygonPoint>>
    }

    override fun read(reader: JsonReader): Polygon? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        var id: UUID? = null
        var polygon: List<PolygonPoint>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when (reader.nextName()) {
                "id" -> {
                    id = uuid_adapter.read(reader)
                }

                "polygon" -> {
                    polygon = polygonListAdapter.read(reader)
                }

                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either field was absent or read as null, !! throws a NullPointerException, so both
        // fields are required.
        return Polygon(id!!, polygon!!)
    }

    /**
     * Always writes both fields, id first, through the same delegate adapters that read uses.
     */
    override fun write(writer: JsonWriter, obj: Polygon?) {
        if (obj == null) {
            writer.nullValue()
            return
        }

        writer.apply {
            beginObject()

            writer.name("id")
            uuid_adapter.write(writer, obj.id)

            writer.name("polygon")
            polygonListAdapter.write(writer, obj.polygon)

            endObject()
        }
    }
}
