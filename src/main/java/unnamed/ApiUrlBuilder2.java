/*
 * Builds endpoint URLs for mailbox, interstitial, app-config, stream-manifest and tracking
 * requests by joining base URLs from the UrlConfig with path segments, and passes host lookups
 * straight through to that config. The two mailbox builders go through resolveBaseUrl, while the
 * other builders read their own base URL from the config on each call.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrlBuilder2 {
    /**
     * When non-null, takes precedence over the config's mailbox base URL in resolveBaseUrl.
     */
    private String cachedBaseUrl;
    private UrlConfig config;

    public ApiUrlBuilder2(UrlConfig urlConfig) {
        this.config = urlConfig;
    }

    private String resolveBaseUrl() {
        String baseUrl = this.cachedBaseUrl;
        if (baseUrl != null) {
            return baseUrl;
        }
        return this.config.getMailboxBaseUrl();
    }

    public String getApiHost() {
        return this.config.getApiHost();
    }

    public String getWebHost() {
        return this.config.getWebHost();
    }

    public String getAppHost() {
        return this.config.getAppHost();
    }

    public String buildMessageUrl(long messageId, String deviceType, String deviceId) throws UnsupportedEncodingException {
        // URLEncoder uses form encoding, so device id "a b" becomes "a+b": with type android and
        // message id 42 the result reads {base}/android/a+b/rich/mailbox/messages/42.
        String encode = URLEncoder.encode(deviceId, "UTF-8");
        return resolveBaseUrl() + "/" + deviceType + "/" + encode + "/rich/mailbox/messages/" + messageId;
    }

    public String buildMailboxUrl(String deviceType, String deviceId) throws UnsupportedEncodingException {
        String encode = URLEncoder.encode(deviceId, "UTF-8");
        return resolveBaseUrl() + "/" + deviceType + "/" + encode + "/rich/mailbox";
    }

    public String buildInterstitialUrl(String deviceType, String deviceId, String segmentId) {
        String baseUrl = this.config.getInterstitialBaseUrl();
        // Uri.encode turns a space into %20 rather than +, unlike the mailbox builders, and the
        // segment id is encoded the same way.
        String encode = Uri.encode(deviceId);
        return baseUrl + "/" + deviceType + "/" + encode + "/interstitial/" + Uri.encode(segmentId);
    }

    public String getCdnHost() {
        return this.config.getCdnHost();
    }

    public String buildAppUrl(String appKey) {
        String baseUrl = this.config.getAppConfigUrl();
        // The app key is appended as given, so it must already be safe inside a query string.
        return baseUrl + "?app_key=" + appKey;
    }

    public String getSportsHost() {
        return this.config.getSportsHost();
    }

    public String getStreamHost() {
        return this.config.getStreamHost();
    }

    public String buildStreamManifestUrl(String streamId, String deviceType, String deviceId) {
        String baseUrl = this.config.getStreamManifestBaseUrl();
        // The device id is not encoded here, so it must already be URL-safe.
        return baseUrl + "/" + deviceType + "/" + deviceId + "/sportradar/streams/" + streamId + "/hls-manifest";
    }

    public String buildTrackingUrl(String deviceType, String deviceId) {
        String baseUrl = this.config.getTrackingBaseUrl();
        String encode = Uri.encode(deviceId);
        return baseUrl + "/" + deviceType + "/tracking/" + encode;
    }
}
