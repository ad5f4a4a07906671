/*
 * Callback interface with one method, onResult, which receives a CallbackResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(final CallbackResult result);
}
