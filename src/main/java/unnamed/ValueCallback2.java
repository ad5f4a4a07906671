/*
 * Single-method callback that is handed one value of type T.
 */
package unnamed;

public interface ValueCallback2<T> {
    void onValue(T value);
}
