/*
 * Immutable value object that pairs a notification with its id and a foreground service type.
 * equals and hashCode use all three fields and dereference the notification, so it must be
 * non-null.
 */
package unnamed;

import android.app.Notification;

/** A wrapper around a {@link Notification} and its ID. */
public final class ForegroundInfo {
    private final int notificationId;
    private final int foregroundServiceType;
    private final Notification notification;

    /**
     * The arguments come in the order id, notification, type, and are stored as given without
     * checks.
     */
    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    public int getForegroundServiceType() {
        return foregroundServiceType;
    }

    public Notification getNotification() {
        return notification;
    }

    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // The exact-class comparison treats only ForegroundInfo instances as candidates; null and
        // other types are unequal.
        if (o == null || ForegroundInfo.class != o.getClass()) { return false; }

        ForegroundInfo that = (ForegroundInfo) o;

        if (notificationId != that.notificationId) { return false; }
        if (foregroundServiceType != that.foregroundServiceType) { return false; }
        return notification.equals(that.notification);
    }

    @Override
    public int hashCode() {
        int result = notificationId;
        // The fields are combined with multiplier 31. With id 1, type 0 and a notification hash h,
        // the result is 31*31 + h = 961 + h.
        result = 31 * result + foregroundServiceType;
        result = 31 * result + notification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + notificationId
                + ", mForegroundServiceType=" + foregroundServiceType
                + ", mNotification=" + notification
                + '}';
    }
}
