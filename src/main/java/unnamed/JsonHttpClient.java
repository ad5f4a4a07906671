/*
 * Sends GET, POST and PUT requests through an OkHttpClient and reports the outcome on the Android
 * main thread. Each async request carries a random uuid header, plus an Authorization header when
 * authToken is non-null. createCallback turns each OkHttp result into callback calls: I/O failures
 * go to onFailure, non-2xx codes go to onError with the body text, and successes go to onSuccess
 * as a parsed JSONObject or as raw text, depending on the callback type. fetchBitmap is the
 * exception, running synchronously on the calling thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonHttpClient {
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Sent verbatim as the Authorization header on every async request while non-null.
     */
    private String authToken;
    private OkHttpClient client;

    public JsonHttpClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * method and url appear only in log lines; callback may be null, in which case results are
     * only logged.
     */
    private Callback createCallback(final String method, final String url, final ResponseCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Posts to the main looper so the callback runs on the UI thread instead of
                // OkHttp's worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.failure("HTTP " + method + " response failure URL: " + call.request().url().toString(), e);
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() does blocking I/O
                // and closes the body; only the text is passed to the main thread.
                final String responseText = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!response.isSuccessful()) {
                            // 304 is logged as a warning instead of an error, but it still reaches
                            // onError like every other non-2xx code.
                            if (response.code() == 304) {
                                Logger2.warn("HTTP " + method + " unexpected response Code: " + response.code() + ", URL: " + url + ", Response: " + responseText);
                            } else {
                                Logger2.error("HTTP " + method + " unexpected response Code: " + response.code() + ", URL: " + url + ", Response: " + responseText);
                            }
                            if (callback != null) {
                                callback.onError(responseText, response.code());
                            }
                        } else {
                            Logger2.debug("HTTP " + method + " response success URL: " + url + ", Response: " + responseText);
                            if (callback != null) {
                                // The callback type selects the success path: JsonResponseCallback
                                // gets a parsed object, or onJsonError on malformed JSON;
                                // StringResponseCallback gets the raw text and code; any other
                                // ResponseCallback gets no success call.
                                if (callback instanceof JsonResponseCallback) {
                                    try {
                                        ((JsonResponseCallback) callback).onSuccess(new JSONObject(responseText));
                                    } catch (JSONException e) {
                                        Logger2.error("HTTP " + method + " malformed JSON Code: " + response.code() + ", URL: " + url + ", Response: " + responseText);
                                        ((JsonResponseCallback) callback).onJsonError(e);
                                    }
                                } else if (callback instanceof StringResponseCallback) {
                                    ((StringResponseCallback) callback).onSuccess(responseText, response.code());
                                }
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * With formEncoded true, the JSON travels as a single form field named payload; with false, it
     * is the raw application/json body.
     */
    private void postRequest(boolean formEncoded, String url, JSONObject payload, StringResponseCallback callback) {
        RequestBody body;
        String jsonStr = payload.toString();
        if (formEncoded) {
            FormBody formBody = new FormBody.Builder().add("payload", jsonStr).build();
            body = formBody;
            Logger2.debug("HTTP POST request URL: " + url + ", Payload before URL encoding:\n" + jsonStr);
            // encodedValue(0) is the URL-encoded form of the one field added above.
            Logger2.verbose("Payload after URL encoding: " + formBody.encodedValue(0));
        } else {
            body = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
            Logger2.debug("HTTP POST request URL: " + url + ", Payload:\n" + jsonStr);
        }
        // A new random UUID per request goes into the uuid header.
        Request.Builder request = new Request.Builder().url(url).post(body).header("uuid", UUID.randomUUID().toString());
        if (this.authToken != null) {
            request = request.header("Authorization", this.authToken);
        }
        this.client.newCall(request.build()).enqueue(createCallback("POST", url, callback));
    }

    /**
     * region is sent as the X-Real-IP header, as an empty string when null, so the header is
     * always present.
     */
    public void get(String url, String region, ResponseCallback callback) {
        if (region != null) {
            Logger2.debug("header -- X-Real-IP " + region);
        }
        Request.Builder request = new Request.Builder().url(url).get().header("uuid", UUID.randomUUID().toString()).header("X-Real-IP", region == null ? "" : region);
        if (this.authToken != null) {
            request = request.header("Authorization", this.authToken);
        }
        this.client.newCall(request.build()).enqueue(createCallback("GET", url, callback));
    }

    /**
     * Example: url "/a" with params {k: "x y"} becomes "/a?k=x+y", since URLEncoder turns spaces
     * into plus signs; further entries are joined with &.
     */
    public void getWithParams(String url, String region, Map<String, String> params, ResponseCallback callback) {
        // Rethrows without wrapping; UTF-8 encoding is always supported.
        try {
            String fullUrl;
            StringBuilder logLine = new StringBuilder();
            logLine.append("HTTP GET request URL: ").append(url);
            if (params != null) {
                logLine.append(", Parameters: " + params.toString());
            }
            Logger2.debug(logLine.toString());
            if (params != null) {
                // Appends the URL-encoded parameters as a query string.
                StringBuilder urlBuilder = new StringBuilder(url);
                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                // fullUrl is refreshed before each hasNext check, so once the entries run out it
                // holds the complete URL.
                while (true) {
                    fullUrl = urlBuilder.toString();
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry<String, String> param = it.next();
                    String paramName = URLEncoder.encode(param.getKey().toString(), "UTF-8");
                    String paramValue = URLEncoder.encode(param.getValue().toString(), "UTF-8");
                    // Checks the URL built so far, so only the first separator is ?, and a base
                    // url that already has a query gets & from the first entry on.
                    if (urlBuilder.toString().contains("?")) {
                        urlBuilder.append("&");
                        urlBuilder.append(paramName);
                        urlBuilder.append("=");
                        urlBuilder.append(paramValue);
                    } else {
                        urlBuilder.append("?");
                        urlBuilder.append(paramName);
                        urlBuilder.append("=");
                        urlBuilder.append(paramValue);
                    }
                }
                get(fullUrl, region, callback);
                return;
            }
            get(url, region, callback);
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw here exists only because its declared return
            // type is RuntimeException.
            throw sneakyThrow(t);
        }
    }

    /**
     * Posts the payload as a raw JSON body.
     */
    public void post2(String url, JSONObject payload, StringResponseCallback callback) {
        postRequest(false, url, payload, callback);
    }

    /**
     * Posts the payload URL-encoded inside a form field.
     */
    public void postForm(String url, JSONObject payload, StringResponseCallback callback) {
        postRequest(true, url, payload, callback);
    }

    /**
     * Uses the same uuid and Authorization headers as POST, always with a JSON body.
     */
    public void put(String url, JSONObject payload, StringResponseCallback callback) {
        String jsonStr = payload.toString();
        Logger2.debug("HTTP PUT request URL: " + url + ", Payload: " + jsonStr);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        Request.Builder request = new Request.Builder().url(url).put(body).header("uuid", UUID.randomUUID().toString());
        if (this.authToken != null) {
            request = request.header("Authorization", this.authToken);
        }
        this.client.newCall(request.build()).enqueue(createCallback("PUT", url, callback));
    }

    /**
     * Blocks the calling thread and sends neither the uuid nor the Authorization header; the
     * response is closed even if decoding throws, and null comes back when BitmapFactory cannot
     * decode the bytes.
     */
    public Bitmap fetchBitmap(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = this.client.newCall(request).execute();
        try {
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
    }

    /**
     * The cast to an unchecked type parameter lets any Throwable, checked or not, be thrown
     * without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
