/*
 * Builds navigation requests from the more-menu screen. Each static factory returns a
 * NavDirections whose action id selects the navigation graph action. Ten factories wrap a bare id
 * in ActionOnlyNavDirections, which carries no arguments. toAdjustTrackers, toInbox and toWebView
 * instead build one of the three nested classes through its private constructor. Each nested class
 * keeps its arguments in a private HashMap. getArguments turns that map into a Bundle and writes
 * defaults for absent keys, while the getters, equals, hashCode and toString read the same map.
 */
package gr.dorberen.store.ui.more;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import unnamed.ResourceIds;

public class MoreMenuDirections {
  /**
   * startDestination is handed straight to the nested class and may be null; the action's other
   * two arguments get their defaults later, in getArguments.
   */
  public static MoreMenuToAdjustTrackers toAdjustTrackers(String startDestination) {
    return new MoreMenuToAdjustTrackers(startDestination);
  }

  public static NavDirections toSwitchServer() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_switchServer);
  }

  public static NavDirections toMyApuestx() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_myApuestx);
  }

  public static NavDirections toLocations() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_locations);
  }

  public static NavDirections toSettings() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_settings);
  }

  public static MoreMenuToInbox toInbox() {
    return new MoreMenuToInbox();
  }

  public static NavDirections toNotifications() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_notifications);
  }

  public static NavDirections toAssistanceAndEmervency() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_assistanceAndEmervency);
  }

  public static NavDirections toPromptoRewards() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_promptoRewards);
  }

  /**
   * This factory and toLogout take their action id from R.id in the app package rather than from
   * ResourceIds; both still yield an argument-free ActionOnlyNavDirections.
   */
  public static NavDirections toProfile() {
    return new ActionOnlyNavDirections(gr.dorberen.store.R.id.action_moreMenu_to_profile);
  }

  public static NavDirections toLogout() {
    return new ActionOnlyNavDirections(gr.dorberen.store.R.id.action_moreMenu_to_logout);
  }

  public static NavDirections toAboutNavigation() {
    return new ActionOnlyNavDirections(ResourceIds.action_moreMenu_to_about_navigation);
  }

  /**
   * Both strings must be non-null, or the constructor throws IllegalArgumentException, checking
   * title first.
   */
  public static MoreMenuToWebView toWebView(String title, String url) {
    return new MoreMenuToWebView(title, url);
  }

  /**
   * Direction to the adjust-trackers action, carrying startDestination, requestKey and
   * popDestinationRes; only startDestination can be set, through the constructor.
   */
  public static class MoreMenuToAdjustTrackers implements NavDirections {
    /**
     * Argument store keyed by the Bundle key names; whether a key is present, not only its value,
     * decides the defaults in getArguments and the result of equals.
     */
    @SuppressWarnings("unused")
    private final HashMap values = new HashMap<>();

    @SuppressWarnings("unused")
    private MoreMenuToAdjustTrackers(String startDestination) {
      // Stored even when null, so containsKey is true and getArguments writes the key with a null
      // value instead of leaving it out.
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

      // With no requestKey in the map the Bundle gets an empty string, while getRequestKey returns
      // null for the same state.
      if (this.values.containsKey("requestKey")) {
        String requestKey = (String) this.values.get("requestKey");
        __result.putString("requestKey", requestKey);
      } else {
        __result.putString("requestKey", "");
      }

      // popDestinationRes defaults to 0 both here and in getPopDestinationRes; the unboxing cast
      // throws NullPointerException if a null Integer is stored under this key.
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
      return ResourceIds.action_moreMenu_to_adjustTrackers;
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
      // Two instances are equal only when each argument is present in both or in neither and the
      // present values match; comparing containsKey first separates a stored 0 from a missing
      // popDestinationRes, even though both read as 0 through the getter.
      MoreMenuToAdjustTrackers that = (MoreMenuToAdjustTrackers) object;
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
      // Hash over the getter values with multiplier 31; presence is not hashed, which is
      // consistent with equals because equal instances read equal values. With startDestination
      // null and the other two keys absent: 31*1+0 = 31, 31*31+0 = 961, 31*961+0 = 29791, then
      // 31*29791 plus the action id.
      int result = 1;
      result = 31 * result + (getStartDestination() != null ? getStartDestination().hashCode() : 0);
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + getPopDestinationRes();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreMenuToAdjustTrackers(actionId=" + getActionId() + "){"
      + "startDestination=" + getStartDestination()
      + ", requestKey=" + getRequestKey()
      + ", popDestinationRes=" + getPopDestinationRes()
      + "}";
    }
  }

  /**
   * Direction to the inbox action with one boolean, fromLobby; the constructor leaves the map
   * empty, so fromLobby reads as its default, true.
   */
  public static class MoreMenuToInbox implements NavDirections {
    @SuppressWarnings("unused")
    private final HashMap values = new HashMap<>();

    @SuppressWarnings("unused")
    private MoreMenuToInbox() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An absent fromLobby is written as true, the same value getFromLobby reports.
      if (this.values.containsKey("fromLobby")) {
        boolean fromLobby = (Boolean) this.values.get("fromLobby");
        __result.putBoolean("fromLobby", fromLobby);
      } else {
        __result.putBoolean("fromLobby", true);
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.action_moreMenu_to_inbox;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromLobby() {
      return this.values.containsKey("fromLobby") ? (Boolean) this.values.get("fromLobby") : true;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      MoreMenuToInbox that = (MoreMenuToInbox) object;
      if (this.values.containsKey("fromLobby") != that.values.containsKey("fromLobby")) {
        return false;
      }
      if (getFromLobby() != that.getFromLobby()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With the default true: 31*1+1 = 32, then 31*32 = 992 plus the action id.
      result = 31 * result + (getFromLobby() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreMenuToInbox(actionId=" + getActionId() + "){"
      + "fromLobby=" + getFromLobby()
      + "}";
    }
  }

  /**
   * Direction to the web-view action carrying title and url, both required to be non-null.
   */
  public static class MoreMenuToWebView implements NavDirections {
    @SuppressWarnings("unused")
    private final HashMap values = new HashMap<>();

    @SuppressWarnings("unused")
    private MoreMenuToWebView(String title, String url) {
      // Each argument is checked just before it is stored, so a null url throws after title is
      // already in the map.
      if (title == null) {
          throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.values.put("title", title);
      if (url == null) {
          throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.values.put("url", url);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are present once construction succeeds, so these guards pass, and no default is
      // written for either key.
      if (this.values.containsKey("title")) {
        String title = (String) this.values.get("title");
        __result.putString("title", title);
      }

      if (this.values.containsKey("url")) {
        String url = (String) this.values.get("url");
        __result.putString("url", url);
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.action_moreMenu_to_webView;
    }

    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) this.values.get("title");
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) this.values.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      MoreMenuToWebView that = (MoreMenuToWebView) object;
      // As in the other classes, key presence is compared before value, then the action id.
      if (this.values.containsKey("title") != that.values.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (this.values.containsKey("url") != that.values.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The zero branches stand in for null values; the constructor rejects null for both
      // arguments.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMoreMenuToWebView(actionId=" + getActionId() + "){"
      + "title=" + getTitle()
      + ", url=" + getUrl()
      + "}";
    }
  }
}
