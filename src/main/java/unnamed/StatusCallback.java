/*
 * Binder interface for receiving a Status alone or together with a result, response or payload
 * object.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {


    void onStatus(Status status);

    void onApiResult(Status status, ApiResult result);

    void onApiResponse(Status status, ApiResponse result);

    void onApiPayload(Status status, ApiPayload result);

}
