/*
 * Google Play services API client for the client telemetry API. Static fields build one shared API
 * descriptor from a client key and a callbacks object, and every instance is constructed against
 * it. b submits a call built from the request.
 */
package unnamed;

import android.content.Context;

public final class TelemetryClient extends com.google.android.gms.common.api.b implements a75 {
    public static final int apiVersion = 0;
    private static final com.google.android.gms.common.api.a.g clientKey = new com.google.android.gms.common.api.a.g<>();
    private static final com.google.android.gms.common.api.a.a_2 callbacks = new Fl6();
    private static final com.google.android.gms.common.api.a api = new com.google.android.gms.common.api.a<>("ClientTelemetry.API", callbacks, clientKey);

    public TelemetryClient(Context context, b75 clientSettings) {
        super(context, api, clientSettings, com.google.android.gms.common.api.b.a.c);
    }

    @Override
    public final R55<Void> b(W65 request) {
        // The request is wrapped in a Cl6 for the builder, and the built value is passed to k,
        // whose R55 result is returned to the caller.
        S55.a builder = S55.a();
        builder.d(bl6.a);
        builder.c(false);
        builder.b(new Cl6(request));
        return k(builder.a());
    }
}
