/*
 * Lazily created singleton that holds the current SDK settings, with every access synchronized.
 */
package unnamed;

public final class SettingsHolder {

    private SdkSettings settings;

    private static SettingsHolder instance = null;
    private static final SdkSettings DEFAULT_SETTINGS = new SdkSettings(0, false, false, 0, 0);

    private SettingsHolder() {

    }

    public static synchronized SettingsHolder getInstance() {
        if (instance == null) {
            instance = new SettingsHolder();
        }
        return instance;
    }

    public final synchronized void setSettings(final SdkSettings settings) {

        // Passing null resets to DEFAULT_SETTINGS regardless of the stored version.
        if (settings == null) {
            this.settings = DEFAULT_SETTINGS;
        } else {
            // Only a strictly higher version replaces the stored settings; with version 3 stored,
            // an incoming 3 is ignored and an incoming 4 is kept.
            if (this.settings == null || this.settings.getVersion() < settings.getVersion()) {
                this.settings = settings;
            }
        }

    }

    /**
     * Returns null until setSettings has been called.
     */
    public synchronized SdkSettings getSettings() {
        return settings;
    }

}
