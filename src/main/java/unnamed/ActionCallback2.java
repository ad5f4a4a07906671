/*
 * Android IInterface whose single method delivers a result callback with request parameters.
 */
package unnamed;

import android.os.IInterface;

public interface ActionCallback2 extends IInterface {
    void onResult(ResultCallback callback, RequestParams params);
}
