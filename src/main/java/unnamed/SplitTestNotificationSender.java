/*
 * Sends notification text, a campaign token and tracking ids as a JSON payload, then hands the
 * callback a SplitTestMessage built from the reply. A 204 reply gives the callback null. A failed
 * request, an error status or a reply missing an expected key gives a message with the original
 * text in both text fields. Exceptions thrown while starting the request are only logged.
 */
package unnamed;

import android.app.NotificationManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SplitTestNotificationSender {
  private AppPreferenceStore trackingSettings;
  private JsonHttpClient httpClient;
  private PayloadBuilder requestBuilder;
  private NotificationManager notificationManager;
  /**
   * Only its CDN host is used, as the target of the post.
   */
  private ApiUrlBuilder2 notificationBuilder;

  public SplitTestNotificationSender(AppPreferenceStore settings, JsonHttpClient httpClient, PayloadBuilder requestBuilder,
             NotificationManager notificationManager, ApiUrlBuilder2 builder) {
    this.trackingSettings = settings;
    this.httpClient = httpClient;
    this.requestBuilder = requestBuilder;
    this.notificationManager = notificationManager;
    this.notificationBuilder = builder;
  }

  public void sendSplitTestNotification(final String text, final String token,
                                        final SplitTestCallback callback) {
    Logger2.logDebug("PribeLix: SplitTestNotification Send");

    JSONObject urlParam = null;
    try {
      // URLEncoder turns spaces into +, so these are swapped for %20, while a literal + is already
      // %2B and stays; for example "a b+" becomes "a+b%2B" and then "a%20b%2B".
      String encodedText = URLEncoder.encode(text, "UTF-8");
      encodedText = encodedText.replace("+", "%20");

      urlParam = new JSONObject();
      urlParam.put("pushtext", encodedText);
      urlParam.put("campaigntoken", token);
      urlParam.put("responsetype", "json");
      // The cached tracking id goes under phash and the current one under trackingid.
      urlParam.put("phash", trackingSettings.getCachedTrackingId());
      urlParam.put("trackingid", trackingSettings.getTrackingId());

      Logger2.logVerbose("PribeLix: SplitTestNotification content: " +
          urlParam.toString());

    } catch (UnsupportedEncodingException e) {
      Logger2.logError("PribeLix: UnsupportedEncodingException Exception in " +
          "SplitTestNotification.");
      // Returning here means the callback is never called when the payload cannot be built.
      return;
    } catch (JSONException e) {
      Logger2.logError("PribeLix: JSONException in SplitTestNotification.");
      return;
    }
    try {
      httpClient.post2(notificationBuilder.getCdnHost(), urlParam,
          new StringResponseCallback() {
            @Override
            public void onFailure(IOException e) {
              Logger2.logWarning(
                  "PribeLix: SplitTestNotification failure " + e);
              deliverFallback();
            }

            @Override
            public void onSuccess(String content, int statusCode) {
              // A 204 means this tracking id is filtered out, and that is reported as a null
              // result.
              if (statusCode == 204) {
                Logger2.logDebug(
                    "Tracking id " + getTrackingSettings(SplitTestNotificationSender.this).getTrackingId() +
                        " was filtered out from seeing a local notification.");
                callback.onResult(null);
                return;
              }

              Logger2.logDebug("Received local notification split data: " + content);
              try {
                JSONObject json = new JSONObject(content);
                // All three keys are required; a missing one throws JSONException and leads to the
                // fallback.
                SplitTestMessage model = new SplitTestMessage(
                    json.getString("phash"),
                    json.getString("messagetext"),
                    json.getString("messagecontent"));
                callback.onResult(model);
              } catch (JSONException e) {
                Logger2.logException("PribeLix: SplitTestNotification JSON parsing error", e);
                deliverFallback();
              }
            }

            @Override
            public void onError(String content, int statusCode) {
              Logger2.logWarning("PribeLix: SplitTestNotification error code " + statusCode +
                      ", content: " + content);
              deliverFallback();
            }

            // Falls back to the unmodified text when no split data is available.
            private void deliverFallback() {
              SplitTestMessage model = new SplitTestMessage(null, text, text);
              callback.onResult(model);
            }
          }
      );
    } catch (Exception e) {
      // Exceptions from post2 itself end here with only a log entry, and the callback is not
      // called.
      Logger2.logError("PribeLix: Exception generated while making " +
              "SplitTestNotification call to Pribelix:" + e);
    }
  }

  /**
   * Static accessor the anonymous response callback uses to read the settings field.
   */
  static AppPreferenceStore getTrackingSettings(SplitTestNotificationSender obj) {
    return obj.trackingSettings;
  }
}
