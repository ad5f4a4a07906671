/*
 * Builds a notification status from the global notification setting and the channel whose id is
 * stored in preferences. The same preference store is also handed to the base class.
 */
package unnamed;

import android.app.NotificationChannel;

public class NotificationStatusProvider extends BaseNotificationStatusProvider {

    private NotificationChannelManager channelManager;
    private AppPreferenceStore channelSettings;

    public NotificationStatusProvider(NotificationChannelManager channelManager,
                                      AppPreferenceStore channelSettings) {
        super(channelSettings);
        this.channelManager = channelManager;
        this.channelSettings = channelSettings;
    }

    @Override
    public NotificationStatus getStatus() {
        // These UNKNOWN defaults remain when the stored channel id finds no channel.
        NotificationStatus.ToggleState mutedSound = NotificationStatus.ToggleState.UNKNOWN;
        NotificationStatus.ImportanceLevel importance = NotificationStatus.ImportanceLevel.UNKNOWN;
        boolean enabled = channelManager.areNotificationsEnabled();
        NotificationChannel selectedChannel = channelManager.getChannel(channelSettings.getNotificationChannelId());
        // Once a channel is found, importance NONE turns notifications off even if they are
        // enabled globally. For example, enabled globally with a NONE channel gives DISABLED, and
        // any other importance keeps ENABLED. The sound toggle only checks whether the channel has
        // a sound URI.
        if (selectedChannel != null) {
            importance = NotificationStatus.ImportanceLevel.fromValue(selectedChannel.getImportance());
            mutedSound = selectedChannel.getSound() != null ? NotificationStatus.ToggleState.ENABLED : NotificationStatus.ToggleState.DISABLED;
            enabled = enabled && importance != NotificationStatus.ImportanceLevel.NONE;
        }

        NotificationStatus.ToggleState notificationsToggle = enabled ? NotificationStatus.ToggleState.ENABLED : NotificationStatus.ToggleState.DISABLED;
        return new NotificationStatus.Builder()
                .setEnabled(notificationsToggle)
                .setImportance(importance)
                .setSound(mutedSound)
                .build();
    }

}
