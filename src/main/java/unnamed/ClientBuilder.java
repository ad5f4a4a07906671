/*
 * A client builder used when registering a Google Play services API. buildClient creates a
 * RemoteServiceClient from the given context, looper, client settings and connection callbacks,
 * and derives its options from the client settings through RemoteServiceClient.optionsFrom.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * The type parameters tie this builder to RemoteServiceClient instances configured by
 * ClientOptions.
 */
final class ClientBuilder extends Api.AbstractClientBuilder<RemoteServiceClient, ClientOptions> {

  @Override
  public final RemoteServiceClient buildClient(Context context, Looper looper, ClientSettings clientSettings, ClientOptions options,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    return new RemoteServiceClient(context, looper, true, clientSettings, RemoteServiceClient.optionsFrom(clientSettings), connectionCallbacks, connectionFailedListener);
  }
}
