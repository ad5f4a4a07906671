/*
 * Builds HTTP interceptors that decorate or log calls. One adds an Accept version, an API key and,
 * when one is available, an agent header; one percent-encodes pipe characters in the URL; two log
 * traffic. The agent string is rebuilt from the SDK level on every getAgent call.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class HttpInterceptors {
    static String getAgent() {
        return buildAgentString();
    }

    public static Interceptor apiKeyInterceptor(final String apiKey, final int apiVersion) {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) {
                Request request = chain.request();
                // Headers are added rather than set, so any existing Accept or Api-Key header on
                // the request stays alongside the new one; apiVersion 2 yields a version=2 suffix.
                Request.Builder method = request.newBuilder()
                        .addHeader("Accept", "application/vnd.com.kontakt+json;version=" + apiVersion)
                        .addHeader("Api-Key", apiKey)
                        .method(request.method(), request.body());
                String agent = HttpInterceptors.getAgent();
                if (agent != null) {
                    method.addHeader("x-kontakt-agent", agent);
                }
                return chain.proceed(method.build());
            }
        };
    }

    public static Interceptor pipeEncodingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) {
                Request request = chain.request();
                Log.d("com.kontakt.sdk.android", "Encoding pipes inside " + request.url() + " -> " + request.url().toString().replace("|", "%7C"));
                // Each '|' becomes %7C, so a URL ending a|b is sent ending a%7Cb. The log line
                // shows both forms.
                return chain.proceed(request.newBuilder().url(request.url().toString().replace("|", "%7C")).build());
            }
        };
    }

    public static Interceptor loggingInterceptor() {
        RequestContext requestContext = new RequestContext();
        requestContext.setLevel(RequestContext.Level.BODY);
        return requestContext;
    }

    public static Interceptor rawJsonLoggingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) {
                Request request = chain.request();
                Response proceed = chain.proceed(request);
                // Reading the body as a string consumes it, so the response is rebuilt with a new
                // body made from the same string and content type before it is returned.
                String string = proceed.body().string();
                Log.d("com.kontakt.sdk.android", String.format("raw JSON request is: %s %s", request.toString(), request.url()));
                Log.d("com.kontakt.sdk.android", String.format("raw JSON response is: %s", string));
                return proceed.newBuilder().body(ResponseBody.create(proceed.body().contentType(), string)).build();
            }
        };
    }

    private static String buildAgentString() {
        // With SDK_INT 33 this gives sdk-7.1.5-Android-33, with the number formatted in the
        // default locale; text-less results make getAgent return null and skip the header.
        String format = String.format(Locale.getDefault(), "sdk-%s-Android-%d", "7.1.5", Integer.valueOf(Build.VERSION.SDK_INT));
        if (!StringChecks.hasText(format)) {
            return null;
        }
        return format;
    }
}
