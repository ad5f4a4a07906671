/*
 * Supplies an Android Notification.Builder through a single getter method.
 */
package unnamed;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder getNotificationBuilder();
}
