/*
 * The contract for fetching a JSON config with given headers, reporting the outcome through
 * suspending callbacks.
 */
package unnamed

import org.json.JSONObject

interface RemoteConfigFetcher {

    suspend fun fetchConfig(
        headerOptions: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Unit,
        onFailure: suspend (String) -> Unit
    )

}
