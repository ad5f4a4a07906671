/*
 * Converts a type T to and from JSON. Subclasses supply read and write. nullSafe wraps an adapter
 * so that JSON null and Java null map to each other. toJson runs write into an in-memory writer to
 * produce a JsonElement tree.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.io.IOException;

public abstract class JsonTypeAdapter<T> {
    public abstract T read(JsonReader2 reader);

    public abstract void write(JsonWriter2 writer, T t);

    public final JsonTypeAdapter<T> nullSafe() {
        return new JsonTypeAdapter<T>() {
            @Override
            public void write(JsonWriter2 writer, T t) {
                if (t == null) {
                    writer.nullValue();
                } else {
                    JsonTypeAdapter.this.write(writer, t);
                }
            }

            @Override
            public T read(JsonReader2 reader) {
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token, so the reader is left past it before null is
                    // returned.
                    reader.nextNull();
                    return null;
                }
                return JsonTypeAdapter.this.read(reader);
            }
        };
    }

    public final JsonElement toJson(T t) {
        try {
            // Lets the compiler accept the IOException handler below.
            if (false) {
                throw (IOException) null;
            }
            JsonBufferWriter jsonBufferWriter = new JsonBufferWriter();
            write(jsonBufferWriter, t);
            return jsonBufferWriter.get();
        } catch (IOException e) {
            // Any IOException from writing is rethrown unchecked as Gson's JsonIOException.
            throw new JsonIOException(e);
        }
    }
}
