/*
 * Keeps the app's JSON configuration, taken from a server and cached in private SharedPreferences
 * under CONFIGKEY. The constructor loads any cached copy first. fetchConfig then downloads a fresh
 * copy, saves it and reports the outcome, falling back to the cache on failure. Readers look up
 * sections under "configs" and on/off flags under "services", and the status field records where
 * the current config came from.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    /**
     * Listeners here are told the status after each load outcome, and the list is iterated under
     * its own lock.
     */
    private final List<ConfigListener> callbacks = new ArrayList<>();

    private AppPreferenceStore environment;
    private JsonHttpClient httpClient;
    private ApiUrlBuilder2 urlProvider;
    private SharedPreferences preferences;
    /**
     * Set before any listener is called, so listeners that read it see the same value they are
     * passed.
     */
    private LoadStatus status;
    private JSONObject config;

    public ConfigManager(Context context, AppPreferenceStore environment, JsonHttpClient httpClient, ApiUrlBuilder2 urlProvider) {
        this.environment = environment;
        this.httpClient = httpClient;
        this.urlProvider = urlProvider;

        preferences = context.getSharedPreferences("CONFIGPREFERENCE", Context.MODE_PRIVATE);

        status = LoadStatus.NOT_LOADED;
        // With no usable cached copy, status stays NOT_LOADED, config stays null and no listener
        // is called at construction.
        if (loadConfigFromPreferences()) {
            status = LoadStatus.LOADED_FROM_CACHE;
            notifyCallbacks();
        }
    }

    public enum ConfigSection {
        GEO("geo_regions"),
        BEACON("ibeacon"),
        PERMISSION("permission"),
        INBOX("rich_inbox");

        private final String key;

        ConfigSection(String key) {
            this.key = key;
        }

        /**
         * Gives the JSON key for a section; for example, GEO gives "geo_regions".
         */
        static String keyOf(ConfigSection section) {
            return section.key;
        }
    }

    public enum LoadStatus {
        NOT_LOADED, LOADED, LOADED_FROM_CACHE, ERROR,
    }

    public interface ConfigListener {
        void onLoaded(LoadStatus status);
    }


    private void notifyCallbacks() {
        Logger2.i("Flush service queue");
        synchronized (callbacks) {
            for (ConfigListener listener : callbacks)
                listener.onLoaded(status);
        }
    }

    /**
     * Returns true only when a stored string exists and parses; on a parse failure the assignment
     * is skipped, so config keeps whatever it held before.
     */
    private boolean loadConfigFromPreferences() {
        Logger2.d("Load config from file");
        String jsonConfig = preferences.getString("CONFIGKEY", null);
        Logger2.i("Config String " + jsonConfig);

        if (jsonConfig == null) {
            Logger2.d("No config found");
            return false;
        }

        try {
            config = new JSONObject(jsonConfig);
        } catch (JSONException e) {
            Logger2.e("Error saving JSON config", e);
            return false;
        }

        return true;
    }

    /**
     * Reads configs.<section>.<key>, and falls back to the default when the config, the section or
     * the key is missing or reading the JSON throws.
     */
    private Object readValue(ConfigSection section, String key, Object defaultValue) {
        try {
            JSONObject serverConfig = getServerConfig(section);
            if (serverConfig != null && serverConfig.has(key))
                return serverConfig.get(key);
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    private void saveConfigToPreferences() {
        Logger2.d("Save config to file");
        // A null config is never written, so the previously stored copy survives.
        if (config == null) {
            Logger2.d("Can't save null config");
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("CONFIGKEY", config.toString()).apply();
    }


    /**
     * Only an Integer value is returned; for example, a stored 5 gives 5, while the string "5"
     * gives defaultValue.
     */
    public int getInt(ConfigSection section, String key, int defaultValue) {
        Object value = readValue(section, key, defaultValue);
        if (value instanceof Integer) return (int)value;
        return defaultValue;
    }

    public void fetchConfig(ConfigListener listener) {
        // Builds the path from the web host, the fixed config path, the app key and an sdkVersion
        // query parameter.
        String url =
                urlProvider.getWebHost()
                        + "/config/application/android/"
                        + environment.getAppKey()
                        + "?sdkVersion="
                        + environment.getSdkVersionString();
        Logger2.i("Load config from " + url);
        httpClient.get(
                url,
                null,
                new StringResponseCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        Logger2.e("Could not load config", e);
                        loadFromPreferencesOrFail();
                    }

                    /** Uses the saved config if one is available, and otherwise reports ERROR. */
                    private void loadFromPreferencesOrFail() {
                        if (loadConfigFromPreferences()) {
                            status = LoadStatus.LOADED_FROM_CACHE;
                        } else {
                            status = LoadStatus.ERROR;
                        }
                        // The caller's own listener hears the outcome before the registered
                        // listeners do.
                        listener.onLoaded(status);
                        notifyCallbacks();
                    }

                    @Override
                    public void onSuccess(String response, int code) {
                        Logger2.d("Config loaded from server");
                        Logger2.i("Config data " + response);
                        // An unparsable response falls back to the saved config if one is
                        // available, and otherwise reports ERROR.
                        try {
                            // config is replaced only when the response parses, so the fallback
                            // below starts from the prior state.
                            config = new JSONObject(response);
                        } catch (JSONException e) {
                            Logger2.e("Error parsing JSON config", e);
                            loadFromPreferencesOrFail();
                            return;
                        }

                        // The config is saved before status is set, so a later start or failed
                        // fetch can load this copy from preferences.
                        saveConfigToPreferences();
                        status = LoadStatus.LOADED;
                        listener.onLoaded(status);
                        notifyCallbacks();
                    }

                    @Override
                    public void onError(String errorBody, int errorCode) {
                        Logger2.d("Could not load config " + errorBody);
                        loadFromPreferencesOrFail();
                    }
                });
    }

    /**
     * Returns null when there is no config, no "configs" entry or no entry for the section; it
     * throws JSONException if "configs" or the section entry is not a JSON object.
     */
    public JSONObject getServerConfig(ConfigSection section) throws JSONException {
        Logger2.d("Load server " + section.name());
        if (config == null || !config.has("configs")) {
            Logger2.d("Config is null or missing 'configs element'");
        } else if (!config.getJSONObject("configs").has(ConfigSection.keyOf(section))) {
            Logger2.w("No " + ConfigSection.keyOf(section) + " config data returned.");
        } else {
            return config.getJSONObject("configs").getJSONObject(ConfigSection.keyOf(section));
        }
        return null;
    }

    public boolean isServiceEnabled(ConfigSection section) throws JSONException {
        if (config == null) return false;
        // Throws JSONException when "services" is absent or not an object; a missing flag gives
        // false.
        return config.getJSONObject("services").optBoolean(ConfigSection.keyOf(section), false);
    }
}
