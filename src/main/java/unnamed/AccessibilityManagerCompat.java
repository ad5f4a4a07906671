package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

/**
 * Helper for accessing {@link android.view.accessibility.AccessibilityManager} methods in a
 * backwards compatible fashion.
 */
public final class AccessibilityManagerCompat {

  /**
   * Indicates whether the current request originates from an accessibility tool.
   *
   * @param accessibilityManager The accessibility manager service.
   * @return the manager's answer on API level 34 and above, {@code true} on older versions.
   */
  public static boolean isRequestFromAccessibilityTool(AccessibilityManager accessibilityManager) {
    if (Build.VERSION.SDK_INT >= 34) {
      return Api34Impl.isRequestFromAccessibilityTool(accessibilityManager);
    }
    return true;
  }

  static class Api34Impl {
    static boolean isRequestFromAccessibilityTool(AccessibilityManager accessibilityManager) {
      return accessibilityManager.isRequestFromAccessibilityTool();
    }
  }
}
