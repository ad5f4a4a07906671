/*
 * Builds the navigation request from the security settings screen to the change-PIN action. The
 * single factory hands startDestination to the nested SecuritySettingsToChangePin, which stores it
 * in a private map. getArguments turns that map into a Bundle, writing an empty requestKey and a
 * popDestinationRes of 0 when those keys are absent. The getters, equals and hashCode read the
 * same map.
 */
package gr.dorberen.store.ui.more.security;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import java.util.HashMap;

import gr.dorberen.store.R;

public class SecuritySettingsDirections {
  public static SecuritySettingsToChangePin toChangePin(String startDestination) {
    return new SecuritySettingsToChangePin(startDestination);
  }

  public static class SecuritySettingsToChangePin implements NavDirections {
    @SuppressWarnings("unused")
    private final HashMap values = new HashMap<>();

    @SuppressWarnings("unused")
    private SecuritySettingsToChangePin(String startDestination) {
      // Stored even when null, so the Bundle carries a startDestination key with a null value
      // instead of omitting it.
      this.values.put("startDestination", (String) startDestination);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.values.containsKey("startDestination")) {
        String startDestination = (String) this.values.get("startDestination");
        __result.putString("startDestination", startDestination);
      }

      // In this absent case getRequestKey returns null, whereas the Bundle receives an empty
      // string.
      if (this.values.containsKey("requestKey")) {
        String requestKey = (String) this.values.get("requestKey");
        __result.putString("requestKey", requestKey);
      } else {
        __result.putString("requestKey", "");
      }

      if (this.values.containsKey("popDestinationRes")) {
        int popDestinationRes = (Integer) this.values.get("popDestinationRes");
        __result.putInt("popDestinationRes", popDestinationRes);
      } else {
        __result.putInt("popDestinationRes", 0);
      }

      return __result;
    }

    @Override
    public int getActionId() {
      // The action id comes from R.id in the app package, not from ResourceIds.
      return R.id.action_securitySettings_to_changePin;
    }

    @SuppressWarnings("unchecked")
    public String getStartDestination() {
      return (String) this.values.get("startDestination");
    }

    @SuppressWarnings("unchecked")
    public String getRequestKey() {
      return (String) this.values.get("requestKey");
    }

    @SuppressWarnings("unchecked")
    public int getPopDestinationRes() {
      // Reports 0 for an absent key, matching the Bundle default.
      return this.values.containsKey("popDestinationRes") ? (Integer) this.values.get("popDestinationRes") : 0;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Presence of each key is compared before its value, so a stored popDestinationRes of 0 does
      // not equal an absent one, although both getters return 0.
      SecuritySettingsToChangePin that = (SecuritySettingsToChangePin) object;
      if (this.values.containsKey("startDestination") != that.values.containsKey("startDestination")) {
        return false;
      }
      if (getStartDestination() != null ? !getStartDestination().equals(that.getStartDestination()) : that.getStartDestination() != null) {
        return false;
      }
      if (this.values.containsKey("requestKey") != that.values.containsKey("requestKey")) {
        return false;
      }
      if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
        return false;
      }
      if (this.values.containsKey("popDestinationRes") != that.values.containsKey("popDestinationRes")) {
        return false;
      }
      if (getPopDestinationRes() != that.getPopDestinationRes()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With all three values absent: 31, then 961, then 29791, then 31*29791 = 923521 plus the
      // action id; a large action id makes the int wrap around.
      int result = 1;
      result = 31 * result + (getStartDestination() != null ? getStartDestination().hashCode() : 0);
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + getPopDestinationRes();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSecuritySettingsToChangePin(actionId=" + getActionId() + "){"
      + "startDestination=" + getStartDestination()
      + ", requestKey=" + getRequestKey()
      + ", popDestinationRes=" + getPopDestinationRes()
      + "}";
    }
  }
}
