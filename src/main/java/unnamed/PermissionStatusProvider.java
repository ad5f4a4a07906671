/*
 * Builds a permission status snapshot from the checker. Push notifications become ENABLED or
 * DISABLED from isPushEnabled. The background access mode is converted from the checker's raw
 * value by AccessMode.fromValue.
 */
package unnamed;

public class PermissionStatusProvider extends StatusProvider {

    private PermissionChecker checker;

    public PermissionStatusProvider(PermissionChecker checker, AppPreferenceStore appPreferenceStore) {
        super(appPreferenceStore);
        this.checker = checker;
    }

    @Override
    public PermissionStatus getStatus() {
        PermissionStatus.State pushNotifications = checker.isPushEnabled() ? PermissionStatus.State.ENABLED : PermissionStatus.State.DISABLED;
        PermissionStatus.AccessMode backgroundAccessMode = PermissionStatus.AccessMode.fromValue(checker.getBackgroundAccess());
        // Location is not queried from the checker, so every snapshot reports it as UNKNOWN.
        PermissionStatus.State location = PermissionStatus.State.UNKNOWN;
        return new PermissionStatus.Builder().setPushNotifications(pushNotifications).setBackgroundAccessMode(backgroundAccessMode).setLocation(location).build();
    }

}
