/*
 * Builds navigation requests from the open-bet screen to the tipster onboarding and tipster
 * actions. Each factory returns a new nested NavDirections whose private map starts empty.
 * OpenBetToTipsterOnboarding can be given a tipsterUserCanNotRegister flag through a chained
 * setter before it is used. OpenBetToTipster has no setters, so its Bundle carries the defaults.
 * getArguments, the getters, equals and hashCode all read the map, with defaults standing in for
 * absent keys.
 */
package gr.dorberen.store.ui.openbet;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import java.util.HashMap;

import unnamed.ResourceIds;

public class OpenBetDirections {
  public static OpenBetToTipsterOnboarding toTipsterOnboarding() {
    return new OpenBetToTipsterOnboarding();
  }

  public static OpenBetToTipster toTipster() {
    return new OpenBetToTipster();
  }

  public static class OpenBetToTipsterOnboarding implements NavDirections {
    @SuppressWarnings("unused")
    private final HashMap values = new HashMap<>();

    @SuppressWarnings("unused")
    private OpenBetToTipsterOnboarding() {
    }

    /**
     * Returns this so the call can chain onto toTipsterOnboarding(); calling it again overwrites
     * the earlier value, and after any call the key counts as present in equals, even when false
     * was passed.
     */
    @SuppressWarnings("unused")
    public OpenBetToTipsterOnboarding setTipsterUserCanNotRegister(boolean tipsterUserCanNotRegister) {
      this.values.put("tipsterUserCanNotRegister", (Boolean) tipsterUserCanNotRegister);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Absent means false here and in the getter, so setting false explicitly produces the same
      // Bundle as not setting it.
      if (this.values.containsKey("tipsterUserCanNotRegister")) {
        boolean tipsterUserCanNotRegister = (Boolean) this.values.get("tipsterUserCanNotRegister");
        __result.putBoolean("tipsterUserCanNotRegister", tipsterUserCanNotRegister);
      } else {
        __result.putBoolean("tipsterUserCanNotRegister", false);
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.action_open_bet_to_tipster_onboarding;
    }

    @SuppressWarnings("unchecked")
    public boolean getTipsterUserCanNotRegister() {
      return this.values.containsKey("tipsterUserCanNotRegister") ? (Boolean) this.values.get("tipsterUserCanNotRegister") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenBetToTipsterOnboarding that = (OpenBetToTipsterOnboarding) object;
      // Because presence is compared first, an instance with false set explicitly is not equal to
      // a fresh one, even though their Bundles and hash codes match.
      if (this.values.containsKey("tipsterUserCanNotRegister") != that.values.containsKey("tipsterUserCanNotRegister")) {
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
      // With the flag unset: 31*1+0 = 31, then 31*31 = 961 plus the action id.
      result = 31 * result + (getTipsterUserCanNotRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenBetToTipsterOnboarding(actionId=" + getActionId() + "){"
      + "tipsterUserCanNotRegister=" + getTipsterUserCanNotRegister()
      + "}";
    }
  }

  public static class OpenBetToTipster implements NavDirections {
    @SuppressWarnings("unused")
    private final HashMap values = new HashMap<>();

    @SuppressWarnings("unused")
    private OpenBetToTipster() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An absent loyaltyId is written as a null String, so the Bundle contains the key with a
      // null value.
      if (this.values.containsKey("loyaltyId")) {
        String loyaltyId = (String) this.values.get("loyaltyId");
        __result.putString("loyaltyId", loyaltyId);
      } else {
        __result.putString("loyaltyId", null);
      }

      // winners defaults to false, matching getWinners.
      if (this.values.containsKey("winners")) {
        boolean winners = (Boolean) this.values.get("winners");
        __result.putBoolean("winners", winners);
      } else {
        __result.putBoolean("winners", false);
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.action_open_bet_to_tipster;
    }

    /**
     * Returns null when the key is absent, the same value the Bundle receives.
     */
    @SuppressWarnings("unchecked")
    public String getLoyaltyId() {
      return (String) this.values.get("loyaltyId");
    }

    @SuppressWarnings("unchecked")
    public boolean getWinners() {
      return this.values.containsKey("winners") ? (Boolean) this.values.get("winners") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenBetToTipster that = (OpenBetToTipster) object;
      // Presence of loyaltyId and winners is compared before their values, then the action id.
      if (this.values.containsKey("loyaltyId") != that.values.containsKey("loyaltyId")) {
        return false;
      }
      if (getLoyaltyId() != null ? !getLoyaltyId().equals(that.getLoyaltyId()) : that.getLoyaltyId() != null) {
        return false;
      }
      if (this.values.containsKey("winners") != that.values.containsKey("winners")) {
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
      // With both defaults: 31*1+0 = 31, 31*31+0 = 961, then 31*961 = 29791 plus the action id.
      result = 31 * result + (getLoyaltyId() != null ? getLoyaltyId().hashCode() : 0);
      result = 31 * result + (getWinners() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOpenBetToTipster(actionId=" + getActionId() + "){"
      + "loyaltyId=" + getLoyaltyId()
      + ", winners=" + getWinners()
      + "}";
    }
  }
}
