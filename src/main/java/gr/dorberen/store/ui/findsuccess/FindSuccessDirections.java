/*
 * Builds navigation requests that leave the find-success screen. Each static method returns a new
 * action object that pairs a fixed action id with argument values held in a private map.
 * getArguments copies those values into a Bundle and fills in defaults for keys that were never
 * set. equals, hashCode and toString all read the values through the same getters.
 */
package gr.dorberen.store.ui.findsuccess;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import java.util.HashMap;

import unnamed.R;
public class FindSuccessDirections {
  public static ToTipsterFeedAction toTipsterFeed() {
    return new ToTipsterFeedAction();
  }

  public static ToTipsterOnboardingAction toTipsterOnboarding() {
    return new ToTipsterOnboardingAction();
  }

  public static class ToTipsterFeedAction implements NavDirections {
    /**
     * Holds only keys that were explicitly put, so the code can tell an absent key apart from a
     * stored value.
     */
    private final HashMap arguments = new HashMap();

    private ToTipsterFeedAction() {
    }

    public String getLoyaltyId() {
      return (String) arguments.get("loyaltyId");
    }

    public boolean getWinners() {
      // An absent key reads as false; the containsKey test runs first so a missing entry is never
      // unboxed from null.
      return arguments.containsKey("winners") && (boolean) arguments.get("winners");
    }

    @Override
    public int getActionId() {
      return R.id.action_findSuccess_to_tipsterFeed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Both keys are always written, with loyaltyId as null and winners as false when unset, so
      // the receiving screen always finds them.
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("loyaltyId")) {
        String loyaltyId = (String) arguments.get("loyaltyId");
        __outResult.putString("loyaltyId", loyaltyId);
      } else {
        __outResult.putString("loyaltyId", null);
      }
      if (arguments.containsKey("winners")) {
        boolean winners = (boolean) arguments.get("winners");
        __outResult.putBoolean("winners", winners);
      } else {
        __outResult.putBoolean("winners", false);
      }
      return __outResult;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToTipsterFeedAction that = (ToTipsterFeedAction) object;
      // Key presence is compared before values, so an action holding winners=false does not equal
      // one with no winners key, even though both getters return false.
      if (arguments.containsKey("loyaltyId") != that.arguments.containsKey("loyaltyId")) {
          return false;
      }
      if (getLoyaltyId() != null ? !getLoyaltyId().equals(that.getLoyaltyId()) : that.getLoyaltyId() != null) {
          return false;
      }
      if (arguments.containsKey("winners") != that.arguments.containsKey("winners")) {
          return false;
      }
      if (getWinners() != that.getWinners()) {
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
      // Hash over the getter values with multiplier 31; with loyaltyId null and winners false the
      // steps give 31, then 961, then 29791 plus the action id.
      result = 31 * result + (getLoyaltyId() != null ? getLoyaltyId().hashCode() : 0);
      result = 31 * result + (getWinners() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFindSuccessToTipsterFeed(actionId=" + (getActionId()) + "){"
          + "loyaltyId=" + (getLoyaltyId())
          + ", winners=" + (getWinners())
          + "}";
    }
  }

  public static class ToTipsterOnboardingAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToTipsterOnboardingAction() {
    }

    public boolean getTipsterUserCanNotRegister() {
      // An absent key reads as false, the same result as a stored false.
      return arguments.containsKey("tipsterUserCanNotRegister") && (boolean) arguments.get("tipsterUserCanNotRegister");
    }

    @Override
    public int getActionId() {
      return R.id.action_findSuccess_to_tipsterOnboarding;
    }

    @SuppressWarnings("unchecked")
    public ToTipsterOnboardingAction setTipsterUserCanNotRegister(
        boolean tipsterUserCanNotRegister) {
      // Replaces any earlier value and returns this, so the call can be chained onto
      // toTipsterOnboarding().
      arguments.put("tipsterUserCanNotRegister", tipsterUserCanNotRegister);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // An unset flag is written as false, so the receiver always gets a boolean under this key.
      if (arguments.containsKey("tipsterUserCanNotRegister")) {
        boolean tipsterUserCanNotRegister = (boolean) arguments.get("tipsterUserCanNotRegister");
        __outResult.putBoolean("tipsterUserCanNotRegister", tipsterUserCanNotRegister);
      } else {
        __outResult.putBoolean("tipsterUserCanNotRegister", false);
      }
      return __outResult;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToTipsterOnboardingAction that = (ToTipsterOnboardingAction) object;
      // An explicitly stored false and an unset flag differ here, even though the getter and the
      // Bundle give false in both cases.
      if (arguments.containsKey("tipsterUserCanNotRegister") != that.arguments.containsKey("tipsterUserCanNotRegister")) {
          return false;
      }
      if (getTipsterUserCanNotRegister() != that.getTipsterUserCanNotRegister()) {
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
      // Example: with the flag true, 31*1+1 gives 32, then 31*32 gives 992, and the action id is
      // added to that.
      result = 31 * result + (getTipsterUserCanNotRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads through the getter, so an unset flag prints as false.
      return "ActionFindSuccessToTipsterOnboarding(actionId=" + (getActionId()) + "){"
          + "tipsterUserCanNotRegister=" + (getTipsterUserCanNotRegister())
          + "}";
    }
  }
}
