/*
 * Queues interstitial placement requests, fetches each one's HTML from a backend, preloads it in
 * an off-screen WebView and, once loading reaches 100 percent, starts the interstitial activity
 * with the content as extras. A request enters through addPlacementToQueue, which shows the queue
 * head only when nothing is displayed and either a sync is awaited or the placement is app-open.
 * showInterstitial marks the manager busy and posts the fetch, and a successful response flows
 * into displayInterstitial. A 2.5-second CountDownTimer watches the preload and is cancelled and
 * restarted by the WebView's progress callbacks, with each timeout triggering a fresh preload.
 * removePlacementFromQueue is the one place in this class that clears the busy flag and shows the
 * next request, so a request that never reaches it leaves the manager busy.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity
import java.io.IOException
import java.util.PriorityQueue
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class PlacementInterstitialManager(
        private val settings: AppPreferenceStore,
        private val httpClient: JsonHttpClient,
        private val payloadBuilder: PayloadBuilder,
        private val urlBuilder: ApiUrlBuilder2,
        private val context: Context
) {

    /**
     * Replaced on every restart. Both WebView clients reach it through the manager with !!, so
     * displayInterstitial creates it before any preload starts reporting.
     */
    private var preloadTimer: CountDownTimer? = null
    /**
     * Reset only in displayInterstitial, so the retry cap covers one display across all its
     * WebViews, not each WebView separately.
     */
    private var preloadAttempts: Int = 0
    /**
     * Set in showInterstitial and cleared only when removePlacementFromQueue actually removes a
     * request. While it is true, showInterstitial throws.
     */
    private var interstitialDisplayed: Boolean = false
    private var currentRequest: InterstitialRequest? = null
    private var preloadWebView: WebView? = null
    /**
     * A fresh array is made for each display, so a load flag left by an earlier display never
     * blocks the next one.
     */
    private var preloadHasLoaded = booleanArrayOf(false)
    /**
     * The initial capacity is 1000, and RankedItemComparatorHolder decides the order, so peek
     * returns whichever request it puts first, not necessarily the newest.
     */
    private val requestQueue: PriorityQueue<InterstitialRequest> = PriorityQueue(1000, RankedItemComparatorHolder)
    /**
     * Set by setAppOpenInterstitial; while it is null, showAppOpenInterstitial does nothing.
     */
    private var pendingAppOpenIntent: Intent? = null

    // Retries the preload up to five times when the webview does not report progress in time
    private fun createPreloadTimer(message: InterstitialMessage, intent: Intent, placementId: Long):CountDownTimer {
        // The interval equals the total, so the timer finishes after 2.5 s. After the fifth retry,
        // onFinish gives up and removes the request from the queue.
        return object: CountDownTimer(2500, 2500){
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (preloadAttempts < 5) {
                    Timber.i("Webview preloading timed out.");
                    preloadAttempts++;
                    // The retry does not restart this timer itself; a new timer starts only when
                    // the new WebView reports progress below 100.
                    preloadInterstitialContent(message, intent, placementId);
                } else {
                    Timber.i("Webview preloading gave up.");
                    preloadWebView?.destroy()
                    preloadWebView = null
                    // Removing the request clears the busy flag and moves on to the next queued
                    // request.
                    removePlacementFromQueue(placementId)
                }
            }
        }
    }

    private fun displayInterstitial(message: InterstitialMessage, intent: Intent, placementId: Long) {
        Timber.i("displayInterstitial: Display interstitial on android UI Thread..");
        // With no registered activity nothing happens, so the request stays queued and the manager
        // stays marked as displaying.
        if(settings.activity != null) {
            settings.activity?.runOnUiThread {
                // These are reset once per display here, not in preloadInterstitialContent, so all
                // retries share the counter and the load flag.
                preloadAttempts = 0
                preloadHasLoaded = booleanArrayOf(false)
                Timber.i("Attempting to create interstitial preload timer.");
                preloadTimer = createPreloadTimer(message, intent, placementId);
                Timber.i("Created interstitial preload timer");
                preloadTimer!!.start()
                Timber.i("Started interstitial preload monitor.");
                preloadInterstitialContent(message, intent, placementId);
            }
        }
    }

    private fun preloadInterstitialContent(message: InterstitialMessage, intent: Intent, placementId: Long) {
        Timber.i("displayInterstitial: Get activity from context..");
        // This is a one-element array so the chrome client can set it. It keeps the activity from
        // starting twice if 100 is reported more than once for this display, across retries.
        val webHasLoaded = preloadHasLoaded
        val activity: Activity? = settings.activity
        // Checked again on every retry, since the activity can change between attempts. A missing
        // activity or an ignored message ends the request through removePlacementFromQueue.
        if(activity == null) {
            Timber.e("Cannot display interstitial because current activity is null");
            removePlacementFromQueue(placementId)
            return;
        }
        if (message.shouldIgnore()) {
            Timber.i("Ignoring interstitial");
            removePlacementFromQueue(placementId)
            return;
        }

        activity.runOnUiThread {
            val html = message.html;
            Timber.i("displayInterstitial: HTML content: $html");
            // Preload webview here
            val webview = WebView(activity)
            // Each attempt gets a new WebView and the previous attempt's view is destroyed, so
            // only one preload is alive at a time.
            preloadWebView?.destroy()
            preloadWebView = webview

            webview.webChromeClient = PreloadWebChromeClient(
                    manager = this,
                    webHasLoaded = webHasLoaded,
                    intent = intent,
                    html = html,
                    message = message,
                    activity = activity,
                    placementId = placementId
            )
            webview.webViewClient = PreloadWebViewClient(manager = this)
            Timber.i("displayInterstitial: loadDataWithBaseURL: Preload html content in webview..");
            // The asset base URL lets relative references in the HTML resolve against the app's
            // assets folder.
            webview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }
    }

    /**
     * requestTime doubles as the request id that removePlacementFromQueue matches on. A null
     * intent falls back to OLInterstitialActivity, and the default callback removes the request on
     * failure.
     */
    fun addPlacementToQueue(
        requestTime: Long,
        placement: PlacementType,
        interstitialIntent: Intent?,
        callback: RequestCallback = object : RequestCallback {
            override fun onSuccess(request: InterstitialRequest) {

            }

            override fun onFailure(request: InterstitialRequest, e: Throwable) {
                removePlacementFromQueue(request.requestId)
            }
        }
    ) {
        requestQueue.add(
            InterstitialRequest(
                requestId = requestTime,
                placement = placement,
                interstitialIntent = interstitialIntent ?: Intent(context, OLInterstitialActivity::class.java),
                callback = callback
            )
        )
        Timber.d("usePlacement: Adding Interstitial request queue with placement: $placement")
        Timber.d("usePlacement: Is currently displaying interstitial $interstitialDisplayed")
        // Other placements stay queued unless a sync is awaited, while an app-open placement may
        // always try. The head of the queue is shown, which need not be this request.
        if (!interstitialDisplayed && (settings.awaitingSync || placement == PlacementType.PLACEMENT_APP_OPEN)) {
            try {
                // peek cannot return null because a request was just added. If showInterstitial
                // throws because something is already shown, the request simply stays queued.
                val nextInterstitial: InterstitialRequest = requestQueue.peek()!!
                showInterstitial(nextInterstitial)
            } catch (e: ValidationException) {
                // ignore
            }
            // Once set, later placements of any type pass the check above, and
            // showAppOpenInterstitial stops queuing app-open requests. Nothing in this class
            // clears it.
            if (placement == PlacementType.PLACEMENT_APP_OPEN) {
                settings.awaitingSync = true
            }
        } else {
            Timber.d("usePlacement: Could not display placement: $placement at the moment")
        }
    }

    fun removePlacementFromQueue(placementId: Long) {
        // An unknown id does nothing and leaves the busy flag unchanged. A found request has its
        // callback's onSuccess run before removal, whatever the reason for removing it.
        val request = requestQueue.firstOrNull { it.requestId == placementId }
        request?.callback?.onSuccess(request)
        request?.let { it ->
            if (requestQueue.contains(request)) {
                // remove request from queue
                Timber.d("usePlacement: Remove placement from interstitial queue: ${it.placement}")
                requestQueue.remove(request)
                // Clearing the flag first lets the showInterstitial call below go ahead without
                // throwing. lastEventTime returns to 0, undoing the value showInterstitial set.
                interstitialDisplayed = false
                settings.lastEventTime = 0

                val nextInterstitial = requestQueue.peek()
                nextInterstitial?.let { queuedRequest ->
                    showInterstitial(queuedRequest)
                }
            }
        }
    }

    fun showInterstitial(request: InterstitialRequest) {
        Timber.i(
            "usePlacement, trackingId: " + settings.trackingId + ", placement: " + request.placement.toString() + ", appKey: " + settings.getAppKey()
        )
        Timber.i("usePlacement: About to retrieve interstitial from backend..")
        // Callers other than addPlacementToQueue must handle this exception.
        if (interstitialDisplayed) {
            Timber.d(
                "usePlacement: Cannot display " + request.placement
                    .toString() + " at the moment because an interstitial is already displayed"
            )
            throw ValidationException("An interstitial is already displayed")
        }
        // The manager is marked busy before the network call, so requests arriving during the
        // fetch wait in the queue. lastEventTime records the request id, which is the request
        // time.
        currentRequest = request
        settings.lastEventTime = request.requestId
        interstitialDisplayed = true
        fetchInterstitialContent(settings, request.placement.toString(), object : MessageCallback {
            override fun onSuccess(message: InterstitialMessage) {
                Timber.d("usePlacement: About to display interstitial..")
                displayInterstitial(message, request.interstitialIntent, request.requestId)
            }

            override fun onError(e: Throwable) {
                Timber.e("Failed to retrieve interstitial content from remote server: " + e.message)
                // With the default callback this removes the request and shows the next one; a
                // callback that does not do so leaves the manager busy.
                request.callback.onFailure(request, e)
            }
        })
    }

    private fun fetchInterstitialContent(settings: AppPreferenceStore, placement: String, messageHandler: MessageCallback) {
        try {
            val payload = payloadBuilder.build()
            Timber.d("getInterstitial: Build interstitial url..")
            val url = urlBuilder.buildInterstitialUrl(settings.getAppKey(), settings.trackingId, placement)
            Timber.d("Get interstitial, Request: $url Payload: $payload")
            httpClient.post2(url, payload, InterstitialResponseCallback(messageHandler))
        } catch (e: JSONException) {
            messageHandler.onError(e)
            Timber.e("Get interstitial, failed to construct request payload: $e")
        }
    }

    fun showAppOpenInterstitial() {
        // Skipped while a sync is awaited or before an intent has been supplied. Otherwise it
        // marks the session closed and queues an app-open request stamped with the current time.
        if (!settings.awaitingSync && pendingAppOpenIntent != null) {
            settings.isSessionOpen = false;
            addPlacementToQueue(
                System.currentTimeMillis(),
                PlacementType.PLACEMENT_APP_OPEN,
                pendingAppOpenIntent!!
            );
        }
    }

    fun setAppOpenInterstitial(appOpenInterstitial: Intent) {
        // setFlags replaces any existing flags; PreloadWebChromeClient later replaces them again
        // with SINGLE_TOP.
        appOpenInterstitial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        pendingAppOpenIntent = appOpenInterstitial
    }

    private class PreloadWebChromeClient(
        private val manager: PlacementInterstitialManager,
        private val webHasLoaded: BooleanArray,
        private val intent: Intent,
        private val html: String,
        private val message: InterstitialMessage,
        private val activity: Activity,
        private val placementId: Long
    ): WebChromeClient(){
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            Timber.i("displayInterstitial: Webview progress changed: $newProgress");
            // Every update, including 100, cancels the pending timeout.
            manager.preloadTimer!!.cancel()
            // Once the page has loaded, later updates are ignored, so the activity starts only
            // once per display.
            if (webHasLoaded[0]) return;

            if (newProgress == 100) {
                webHasLoaded[0] = true;
                Timber.i("displayInterstitial: Webview progress done: $newProgress");
                intent.putExtra("htmlContent", html);
                intent.putExtra("messageContent", message.messageContent);
                intent.putExtra("pHash", message.pHash);
                // showClose defaults to true when the message leaves it null.
                intent.putExtra("showClose", message.showClose ?: true);
                intent.putExtra("isCloseable", message.isCloseable)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                Timber.i("displayInterstitial: Start webview activity to display preloaded content..");
                activity.startActivity(intent);
                // The field is cleared only if it still points at this view, so a newer preload is
                // kept. Destruction is posted so it runs after this callback returns.
                if (manager.preloadWebView === view) manager.preloadWebView = null
                Handler(Looper.getMainLooper()).post { view.destroy() }

            } else {

                // A fresh 2.5-second timer starts on each update below 100, so the timeout
                // measures the gap between updates, not the total load time. For example, updates
                // at 10, 40 and 80 each move the deadline to 2.5 s after that update.
                manager.preloadTimer = manager.createPreloadTimer(message, intent, placementId);
                manager.preloadTimer!!.start();
            }
        }
    }

    private class PreloadWebViewClient(private val manager: PlacementInterstitialManager): WebViewClient() {
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Timber.w("Received error in web view client$description")
            // An error cancels the timeout without starting another; only a later progress update
            // below 100 can start one.
            manager.preloadTimer!!.cancel();
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            Timber.w("Received ssl error in web view client$error")
        }
    }

    /**
     * Turns the HTTP outcome into a MessageCallback result. A non-empty message object becomes an
     * InterstitialMessage; an empty message, malformed JSON, an I/O failure or an error status all
     * go to onError.
     */
    private class InterstitialResponseCallback(private val messageHandler: MessageCallback) :
        StringResponseCallback {
        override fun onSuccess(responseData: String, responseCode: Int) {
            try {
                val jsonResponse = JSONObject(responseData)
                if (jsonResponse.has("message") && ("" != jsonResponse.getString("message"))) {
                    Timber.d("Get interstitial returned success: $jsonResponse")
                    val message = jsonResponse.getJSONObject("message")
                    // If message is not a JSON object, getJSONObject throws JSONException, and the
                    // catch below reports it.
                    val interstitialMessage = InterstitialMessage(message)
                    messageHandler.onSuccess(interstitialMessage)
                } else {
                    val errorMessage = "Get interstitial returned empty response."
                    Timber.d(errorMessage)
                    messageHandler.onError(Throwable(errorMessage))
                    return
                }
            } catch (e: JSONException) {
                messageHandler.onError(e)
                Timber.e("Get interstitial, error parsing json response: $e")
            }
        }

        override fun onFailure(e: IOException) {
            Timber.e("Get interstitial response failure: $e")
            messageHandler.onError(e)
        }

        override fun onError(responseData: String, code: Int) {
            var error = "Get interstitial response error code: $code"
            error += (": $responseData")
            Timber.e(error)
            messageHandler.onError(Throwable(error))
        }
    }

}
