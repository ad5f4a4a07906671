/*
 * Talks to the inbox endpoints through the JSON HTTP client: it fetches the inbox state page by
 * page, fetches one message, and marks messages read or deleted. getInboxState builds the mailbox
 * URL and query parameters, then hands an InboxStateCallback the shared message list. On each
 * successful page the callback merges new notifications by id. While the server reports sync as
 * incomplete, it calls getInboxState again with the next page and new hash, so one list grows
 * across the calls. getInboxMessage routes every failure to onDismiss. Read and delete updates
 * send a PUT with no callback and only log their local errors.
 */
package unnamed

import java.io.IOException
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

open class InboxUtility(
    open val httpClient: JsonHttpClient,
    private val payloadBuilder: PayloadBuilder,
    open val settings: AppPreferenceStore,
    open val urlBuilder: ApiUrlBuilder2
) {

    companion object {
        private const val INBOX_LOG_TAG = "PribeLix-InboxUtility: ";
    }

    /**
     * The caller's hash goes out as stateHash. If building the URL throws
     * UnsupportedEncodingException, the error is only logged and the listener is never called.
     */
    open fun getInboxState(tableHash: String, pageIndex: Int, messageList: MutableList<JSONObject>, trackingId: String?, responseHandler: InboxStateListener?, overrideParams: HashMap<String,String>? = null) {
        try {
            val baseUrl = urlBuilder.buildMailboxUrl(settings.getAppKey(), trackingId);
            val commonParams = HashMap<String, String>();
            commonParams["stateHash"] = tableHash;

            // Overrides are copied after stateHash, so an override keyed "stateHash" replaces the
            // caller's hash.
            if (overrideParams != null) {
                for (param in overrideParams.entries){
                    commonParams[param.key] = param.value
                }
            }

            payloadBuilder.addCommonParams(commonParams);
            payloadBuilder.addSessionParams(commonParams);
            // The callback keeps this instance, the list, the page index and the tracking id, so
            // it can request the next page into the same list.
            httpClient.getWithParams(baseUrl, null, commonParams, InboxStateCallback(responseHandler, tableHash, messageList, pageIndex, this, trackingId));
        } catch (e: UnsupportedEncodingException){
            Logger2.error(INBOX_LOG_TAG, "GetState UnsupportedEncodingException", e);
        }
    }
    /**
     * An encoding failure on the URL dismisses the listener at once. Unlike getInboxState, no
     * common or session parameters are added, so the overrides are the only query parameters.
     */
    open fun getInboxMessage(payloadId: Long, trackingId: String, responseHandler: InboxMessageListener?, overrideParams: HashMap<String,String>?) {

        val baseUrl: String;
        try {
            baseUrl = urlBuilder.buildMessageUrl(payloadId, settings.getAppKey(), trackingId);
        } catch (e: UnsupportedEncodingException){
            Logger2.d("Could not encode tracking id:$e");
            if (responseHandler != null){
                responseHandler.onDismiss();
            }
            return;
        }
        val commonParams = HashMap<String, String>();

        if (overrideParams != null) {
            for (param in overrideParams.entries){
                commonParams[param.key] = param.value
            }
        }

        httpClient.getWithParams(baseUrl, null, commonParams, InboxMessageCallback(responseHandler));
    }

    /**
     * Sends {"read": true} to the message URL. The null callback means the server's answer is not
     * observed; only JSON and encoding errors raised here are logged.
     */
    fun updateMessageRead(payloadId: Long, trackingId: String?) {
        try {
            val baseUrl = urlBuilder.buildMessageUrl(payloadId, settings.getAppKey(), trackingId);
            val payload = JSONObject();
            payload.put("read", true);
            httpClient.put(baseUrl, payload, null);
        } catch (e: JSONException) {
            Logger2.error(
                INBOX_LOG_TAG,
                "JSON Error in UpdateMessageRead",
                e
            );
        } catch (e: UnsupportedEncodingException) {
            Logger2.error(
                INBOX_LOG_TAG,
                "Encoding Error in UpdateMessageRead",
                e
            );
        }
    }


    /**
     * Same PUT shape as updateMessageRead, but it sets "deleted" to true.
     */
    fun deleteMessage(payloadId: Long, trackingId: String) {
        try {
            val baseUrl = urlBuilder.buildMessageUrl(payloadId, settings.getAppKey(), trackingId);
            val payload = JSONObject();
            payload.put("deleted", true);
            httpClient.put(baseUrl, payload, null);
        } catch (e: JSONException) {
            Logger2.error(
                INBOX_LOG_TAG,
                "JSON Error in DeleteMessage",
                e
            );
        } catch (e: UnsupportedEncodingException) {
            Logger2.error(
                INBOX_LOG_TAG,
                "Encoding Error in DeleteMessage",
                e
            );
        }
    }


    /**
     * Every outcome other than success (HTTP error, IO failure, bad JSON) ends in onDismiss. A
     * null listener makes every path only log.
     */
    internal class InboxMessageCallback(private val listener: InboxMessageListener?): JsonResponseCallback {

        override fun onError(responseData: String, responseCode: Int) {
            Logger2.e(INBOX_LOG_TAG, "getInboxMessage Error, code:$responseCode: data: $responseData");
            listener?.onDismiss();
        }

        override fun onFailure(e: IOException) {
            Logger2.error(INBOX_LOG_TAG, "getInboxMessage Error", e);
            listener?.onDismiss();
        }

        override fun onSuccess(response: JSONObject) {
            Logger2.debug(INBOX_LOG_TAG, "getInboxMessage  Success: $response");
            val message = InboxMessage2(response);
            listener?.onMessageSelected(message);
        }

        /**
         * Logs the error and dismisses the listener.
         */
        override fun onJsonError(jsonException: JSONException) {
            Logger2.error(INBOX_LOG_TAG, "getInboxMessage JSONException", jsonException);
            listener?.onDismiss();
        }
    }


    internal class InboxStateCallback(private val listener: InboxStateListener?, private val tableHash: String, private val messages: MutableList<JSONObject>, private val pageIndex: Int, private val outer: InboxUtility, private val trackingId: String?): StringResponseCallback {

        override fun onError(responseData: String, responseCode: Int) {
            // A 304 reports onSuccess(null), not the accumulated list, even when it answers a
            // follow-up page.
            if (responseCode == 304){  //No new data
                Logger2.debug("No new inbox content from server")
                listener?.onSuccess(null)
            } else {
                Logger2.e(INBOX_LOG_TAG, "GetState Error, code: $responseCode, data: $responseData");
                listener?.onError( "Error occurred while fetching inbox messages. HTTP error code: $responseCode, response: $responseData");
            }
        }

        override fun onFailure(e: IOException) {
            Logger2.error(INBOX_LOG_TAG, "GetState Failure", e);
            listener?.onError("Failure occurred when fetching inbox messages. Error: ${e.message}");
        }

        override fun onSuccess(responseData: String, responseCode: Int) {

            Logger2.debug(INBOX_LOG_TAG, "GetState Success: $responseData");
            try {
                val response = JSONObject(responseData);
                Logger2.debug(INBOX_LOG_TAG, "Response String: ${response.getJSONArray("notification")}");
                // A missing notification array throws JSONException, which is logged and
                // reported to the listener as an error.
                val notifications = response.getJSONArray("notification");
                Logger2.debug(INBOX_LOG_TAG, "Array Length: ${notifications.length()}");
                // A missing state_hash reuses the current hash. A missing synchronisation_complete
                // counts as complete, which stops paging.
                val newTableHash = response.optString("state_hash", tableHash);
                val isSynchComplete = response.optBoolean("synchronisation_complete", true);

                // Entries are deduplicated by id with a linear scan for each notification. If the
                // list holds id 5 and the page brings 5 and 7, only 7 is appended. optLong yields
                // 0 for a missing id, so entries without ids collapse to one.
                for (i in 0..<notifications.length()) {
                    val jsonObject = notifications.getJSONObject(i);
                    var exists = false;
                    for (j in messages.indices) {
                        if (messages[j].optLong("id") == jsonObject.optLong("id")) {
                            exists = true;
                            break
                        }
                    }
                    if (!exists) {
                        messages.add(jsonObject);
                    }
                }

                // Keep fetching further pages until the server reports completion, up to a fixed depth
                if (!isSynchComplete && pageIndex <= 20) {
                    // The page at index 20 can still request index 21, and whatever that page
                    // returns ends the paging. overrideParams are not passed on, so follow-up
                    // pages use only stateHash plus the builder's parameters.
                    outer.getInboxState(newTableHash, pageIndex + 1, messages, trackingId, listener);
                } else {
                    listener?.onSuccess(messages);
                }
            } catch (e: JSONException) {
                // Entries appended before the exception stay in the shared list, but the listener
                // gets only the error.
                Logger2.error(INBOX_LOG_TAG, "GetState Success JSON Error", e);
                listener?.onError("Error occurred while parsing inbox messages. Error: ${e.message}");
            }
        }

    }
}
