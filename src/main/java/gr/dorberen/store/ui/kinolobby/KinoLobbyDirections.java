/*
 * Builds navigation requests that leave the Kino lobby. The first request carries only an action
 * id, the second goes to my bets with an optional bet category, and the third goes to play with
 * two values that must be given when it is built. Each action object keeps its values in a private
 * map and turns them into a Bundle in getArguments. equals checks key presence, values and action
 * id, while hashCode uses only values and action id.
 */
package gr.dorberen.store.ui.kinolobby;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;
import gr.dorberen.store.ui.bets.model.BetCategoryType;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.R;
import androidx.navigation.ActionOnlyNavDirections;
public class KinoLobbyDirections {
  public static ToMyBetsAction toMyBets() {
    return new ToMyBetsAction();
  }

  /**
   * Returns an object holding only the action id, so no arguments go with it.
   */
  public static NavDirections toPlayDefault() {
    return new ActionOnlyNavDirections(R.id.action_dashboard_to_play_default);
  }

  public static ToPlayAction toPlay(boolean statisticsToggle, int startDestination) {
    return new ToPlayAction(statisticsToggle, startDestination);
  }

  public static class ToMyBetsAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToMyBetsAction() {
    }

    /**
     * Returns null until setSelectedBetCategoryType has been called.
     */
    public BetCategoryType getSelectedBetCategoryType() {
      return (BetCategoryType) arguments.get("selectedBetCategoryType");
    }

    @Override
    public int getActionId() {
      return R.id.action_dashboard_to_my_bets;
    }

    @SuppressWarnings("unchecked")
    public ToMyBetsAction setSelectedBetCategoryType(BetCategoryType selectedBetCategoryType) {
      // Null is refused, so a stored category is never null and getSelectedBetCategoryType is null
      // only while the key is absent.
      if (selectedBetCategoryType == null) {
          throw new IllegalArgumentException("Argument \"selectedBetCategoryType\" is marked as non-null but was passed a null value.");
      }
      arguments.put("selectedBetCategoryType", selectedBetCategoryType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // A stored category is written under its key and an absent one is replaced by Open, so the
      // receiver always finds a category.
      if (arguments.containsKey("selectedBetCategoryType")) {
        gr.dorberen.store.ui.bets.model.BetCategoryType selectedBetCategoryType = (gr.dorberen.store.ui.bets.model.BetCategoryType) arguments.get("selectedBetCategoryType");
        // The branch depends on what BetCategoryType implements, tried in order: Parcelable first,
        // then Serializable, and otherwise an UnsupportedOperationException is thrown.
        if (Parcelable.class.isAssignableFrom(BetCategoryType.class) || selectedBetCategoryType == null) {
          __outResult.putParcelable("selectedBetCategoryType", (Parcelable) Parcelable.class.cast(selectedBetCategoryType));
        } else if (Serializable.class.isAssignableFrom(BetCategoryType.class)) {
          __outResult.putSerializable("selectedBetCategoryType", (Serializable) Serializable.class.cast(selectedBetCategoryType));
        } else {
          throw new UnsupportedOperationException(BetCategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // The default Open is put as Serializable whatever branch a stored value would take.
        __outResult.putSerializable("selectedBetCategoryType", BetCategoryType.Open);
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
      ToMyBetsAction that = (ToMyBetsAction) object;
      // Presence is compared before value, so an action with Open set explicitly does not equal
      // one left unset, although both produce Open in their Bundles.
      if (arguments.containsKey("selectedBetCategoryType") != that.arguments.containsKey("selectedBetCategoryType")) {
          return false;
      }
      if (getSelectedBetCategoryType() != null ? !getSelectedBetCategoryType().equals(that.getSelectedBetCategoryType()) : that.getSelectedBetCategoryType() != null) {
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
      // With no category the steps give 31, then 31*31 plus the action id, which is 961 plus the
      // action id.
      result = 31 * result + (getSelectedBetCategoryType() != null ? getSelectedBetCategoryType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardToMyBets(actionId=" + (getActionId()) + "){"
          + "selectedBetCategoryType=" + (getSelectedBetCategoryType())
          + "}";
    }
  }

  public static class ToPlayAction implements NavDirections {
    /**
     * Both keys are filled by the constructor, so every later lookup finds a value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPlayAction(boolean statisticsToggle, int startDestination) {
      arguments.put("statisticsToggle", statisticsToggle);
      arguments.put("startDestination", startDestination);
    }

    public boolean getStatisticsToggle() {
      // The constructor always stores this key, so the cast never meets null.
      return (boolean) arguments.get("statisticsToggle");
    }

    public int getStartDestination() {
      return (int) arguments.get("startDestination");
    }

    @Override
    public int getActionId() {
      return R.id.action_dashboard_to_play;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // Both tests pass for every instance, because the constructor fills both keys, so no
      // defaults are needed here.
      if (arguments.containsKey("statisticsToggle")) {
        boolean statisticsToggle = (boolean) arguments.get("statisticsToggle");
        __outResult.putBoolean("statisticsToggle", statisticsToggle);
      }
      if (arguments.containsKey("startDestination")) {
        int startDestination = (int) arguments.get("startDestination");
        __outResult.putInt("startDestination", startDestination);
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
      ToPlayAction that = (ToPlayAction) object;
      if (arguments.containsKey("statisticsToggle") != that.arguments.containsKey("statisticsToggle")) {
          return false;
      }
      if (getStatisticsToggle() != that.getStatisticsToggle()) {
          return false;
      }
      if (arguments.containsKey("startDestination") != that.arguments.containsKey("startDestination")) {
          return false;
      }
      if (getStartDestination() != that.getStartDestination()) {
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
      result = 31 * result + (getStatisticsToggle() ? 1 : 0);
      // Example: toggle true and startDestination 3 give 32, then 31*32+3 = 995, then 31*995 =
      // 30845 plus the action id.
      result = 31 * result + getStartDestination();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDashboardToPlay(actionId=" + (getActionId()) + "){"
          + "statisticsToggle=" + (getStatisticsToggle())
          + ", startDestination=" + (getStartDestination())
          + "}";
    }
  }
}
