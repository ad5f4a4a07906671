package unnamed;

import java.lang.reflect.Type;

/**
 * Converts a JSON element into an object of type {@code T}.
 *
 * @param <T> the type produced by this deserializer
 */
public interface JsonDeserializer<T> {
    /**
     * Deserializes the given JSON element.
     *
     * @param json    the JSON data being deserialized
     * @param typeOfT the type of the object to deserialize to
     * @param context the deserialization context
     * @return the deserialized object
     */
    T deserialize(IZ1 json, Type typeOfT, FZ1 context);

}
