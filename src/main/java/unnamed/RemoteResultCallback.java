package unnamed;

import android.os.IInterface;

/**
 * Binder interface that receives a result.
 */
public interface RemoteResultCallback extends IInterface {

    /**
     * Delivers the result.
     *
     * @param result the delivered result.
     */
    void onResult(RemoteResult result);
}
