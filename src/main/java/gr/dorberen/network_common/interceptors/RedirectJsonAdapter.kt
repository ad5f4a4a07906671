/*
 * Converts Redirect to and from a JSON object with keys scheme, port, host and paths. fromJson
 * collects each field into a nullable local while it loops over names, then checks all four after
 * endObject. Key order therefore does not matter, but every key must be present and non-null. The
 * paths array is read through a list adapter that Moshi resolves to the Paths adapter for each
 * element. toJson writes the four keys back in a fixed order.
 */
package gr.dorberen.network_common.interceptors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RedirectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Redirect>() {
    /**
     * The position of each name is the branch number used in fromJson: scheme 0, port 1, host 2,
     * paths 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("scheme", "port", "host", "paths")

    /**
     * Reused for host as well, since both fields are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(),
            "scheme")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, setOf(), "port")

    private val pathsListAdapter: JsonAdapter<List<Paths>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Paths::class.java),
            setOf(), "paths")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Redirect")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Redirect {
        var scheme: String? = null
        var port: Int? = null
        var host: String? = null
        var paths: List<Paths>? = null
        reader.beginObject()
        // Example: {"host":"a","port":80,"extra":1,"scheme":"https","paths":[]} fills host, port,
        // scheme and paths in the order they appear and skips extra.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> scheme = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scheme", "scheme", reader)
                1 -> port = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("port", "port", reader)
                2 -> host = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("host", "host", reader)
                3 -> paths = pathsListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paths", "paths", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When keys are absent, the first missing one in the order scheme, port, host, paths is
        // the one reported, because the arguments are evaluated in that order.
        return Redirect(
            scheme = scheme ?: throw Util.missingProperty("scheme", "scheme",
                reader),
            port = port ?: throw Util.missingProperty("port", "port", reader),
            host = host ?: throw Util.missingProperty("host", "host", reader),
            paths = paths ?: throw Util.missingProperty("paths", "paths", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Redirect?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scheme")
        stringAdapter.toJson(writer, value.scheme)
        writer.name("port")
        intAdapter.toJson(writer, value.port)
        writer.name("host")
        stringAdapter.toJson(writer, value.host)
        writer.name("paths")
        pathsListAdapter.toJson(writer, value.paths)
        writer.endObject()
    }
}
