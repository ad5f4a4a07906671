package unnamed

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/** The answer of a [JsonHttpClient] request, on the main thread: no answer, or an error code. */
interface ResponseCallback {
    fun onFailure(e: IOException)
    fun onError(responseData: String, responseCode: Int)
}

/** A successful answer as text. */
interface StringResponseCallback : ResponseCallback {
    fun onSuccess(responseData: String, responseCode: Int)
}

/** A successful answer as a JSON object, or the error of a body that is none. */
interface JsonResponseCallback : ResponseCallback {
    fun onSuccess(response: JSONObject)
    fun onJsonError(jsonException: JSONException)
}
