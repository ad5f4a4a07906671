/*
 * Sets a value for a key, with both types chosen by the caller.
 */
package unnamed;

public interface KeyValueSetter<T, U> {

    void set(T key, U value);
}
