/*
 * Supplies the client-building step for a Google Play services Api by overriding buildClient,
 * which casts the options it is handed and reads a default version code.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class ApiClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object callback,
                                                      com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                      com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The untyped callback argument must be an ApiClientOptions, or this cast throws
        // ClassCastException.
        ApiClientOptions options = (ApiClientOptions) callback;
        int version = ApiClientDefaults.VERSION_CODE;
        throw null;
    }
}
