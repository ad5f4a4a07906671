/*
 * Builds every navigation request that leaves the lobby. Destinations that need no data come back
 * as ActionOnlyNavDirections holding just an id. The rest return an action object that keeps its
 * values in a private map, filled either by a constructor that rejects null or by setters that can
 * be chained. getArguments turns the map into a Bundle and writes defaults for optional keys that
 * were never set. equals, hashCode and toString read the same getters, and equals treats two
 * actions as equal only when their action id, key presence and values all agree.
 */
package gr.dorberen.store.ui.lobby;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;
import gr.dorberen.store.ui.openbet.model.VirtualsDeeplinkType;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.R;
import androidx.navigation.ActionOnlyNavDirections;
public class LobbyDirections {
  /**
   * Each argument-free destination builds a new object each time, holding only its id.
   */
  public static NavDirections toKino() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_kino);
  }

  public static NavDirections toPowerspin() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_powerspin);
  }

  public static NavDirections toFireblaze() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_fireblaze);
  }

  public static NavDirections toEurojackpot() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_eurojackpot);
  }

  public static NavDirections toMyBets() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_myBets);
  }

  public static NavDirections toLoyalty() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_loyalty);
  }

  public static NavDirections toPromotions() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_promotions);
  }

  /**
   * Returns an open-bet action with no values set; setGameId and setVirtualsDeeplinkType can be
   * chained on afterwards.
   */
  public static ToOpenBetAction toSportsbook() {
    return new ToOpenBetAction();
  }

  /**
   * gameId must not be null, or the constructor throws IllegalArgumentException.
   */
  public static ToPastDrawsAction toGame(String gameId) {
    return new ToPastDrawsAction(gameId);
  }

  /**
   * The big winnability home: its terms screen, where an eligible user takes part.
   */
  public static NavDirections toHome() {
    return new ActionOnlyNavDirections(R.id.bigWinnabilityTerms);
  }

  public static NavDirections toMore() {
    return new ActionOnlyNavDirections(R.id.action_lobby_to_more);
  }

  /**
   * action must not be null, or the constructor throws IllegalArgumentException.
   */
  public static ToScanTicketAction toScan(String action) {
    return new ToScanTicketAction(action);
  }

  /**
   * This is the lobby's own feed action, which has its own action id, and no values are set on it.
   */
  public static ToTipsterFeedAction toTipster() {
    return new ToTipsterFeedAction();
  }

  public static ToTipsterOnboardingAction toTipsterSetup() {
    return new ToTipsterOnboardingAction();
  }

  /**
   * Both strings are required; title is checked first, so a null title is the error reported even
   * when url is also null.
   */
  public static ToWebViewAction toWebView(String title, String url) {
    return new ToWebViewAction(title, url);
  }

  public static class ToOpenBetAction implements NavDirections {
    /**
     * Holds only the keys set so far; the getters, getArguments and equals read up to five keys
     * from it.
     */
    private final HashMap arguments = new HashMap();

    private ToOpenBetAction() {
    }

    public String getBarcode() {
      return (String) arguments.get("barcode");
    }

    public VirtualsDeeplinkType getVirtualsType() {
      // Reads the key "virtuals_type", the same key the setter, getArguments and equals use.
      return (VirtualsDeeplinkType) arguments.get("virtuals_type");
    }

    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    public String getTournamentId() {
      return (String) arguments.get("tournamentId");
    }

    public String getPath() {
      return (String) arguments.get("path");
    }

    @Override
    public int getActionId() {
      return R.id.action_lobby_to_bets;
    }

    @SuppressWarnings("unchecked")
    public ToOpenBetAction setGameId(String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // All five keys are always written, with the strings as null and the virtuals type as NONE
      // when unset, so the receiver finds every key.
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("barcode")) {
        String barcode = (String) arguments.get("barcode");
        __outResult.putString("barcode", barcode);
      } else {
        __outResult.putString("barcode", null);
      }
      if (arguments.containsKey("virtuals_type")) {
        VirtualsDeeplinkType virtualsType = (VirtualsDeeplinkType) arguments.get("virtuals_type");
        // The branch depends on what VirtualsDeeplinkType implements: Parcelable is tried first,
        // then Serializable, and otherwise an UnsupportedOperationException is thrown.
        if (Parcelable.class.isAssignableFrom(VirtualsDeeplinkType.class) || virtualsType == null) {
          __outResult.putParcelable("virtuals_type", (Parcelable) Parcelable.class.cast(virtualsType));
        } else if (Serializable.class.isAssignableFrom(VirtualsDeeplinkType.class)) {
          __outResult.putSerializable("virtuals_type", (Serializable) Serializable.class.cast(virtualsType));
        } else {
          throw new UnsupportedOperationException(VirtualsDeeplinkType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // NONE is the value the receiver gets when no type was set.
        __outResult.putSerializable("virtuals_type", VirtualsDeeplinkType.NONE);
      }
      if (arguments.containsKey("gameId")) {
        String gameId = (String) arguments.get("gameId");
        __outResult.putString("gameId", gameId);
      } else {
        __outResult.putString("gameId", null);
      }
      if (arguments.containsKey("tournamentId")) {
        String tournamentId = (String) arguments.get("tournamentId");
        __outResult.putString("tournamentId", tournamentId);
      } else {
        __outResult.putString("tournamentId", null);
      }
      if (arguments.containsKey("path")) {
        String path = (String) arguments.get("path");
        __outResult.putString("path", path);
      } else {
        __outResult.putString("path", null);
      }
      return __outResult;
    }

    @SuppressWarnings("unchecked")
    public ToOpenBetAction setVirtualsDeeplinkType(VirtualsDeeplinkType virtualsType) {
      // Null is refused, so getVirtualsType returns null only while the key is absent.
      if (virtualsType == null) {
          throw new IllegalArgumentException("Argument \"virtuals_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("virtuals_type", virtualsType);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToOpenBetAction that = (ToOpenBetAction) object;
      // Each key is checked for presence before its value, so a gameId set to null differs from
      // one never set, although both go into the Bundle as null.
      if (arguments.containsKey("barcode") != that.arguments.containsKey("barcode")) {
          return false;
      }
      if (getBarcode() != null ? !getBarcode().equals(that.getBarcode()) : that.getBarcode() != null) {
          return false;
      }
      if (arguments.containsKey("virtuals_type") != that.arguments.containsKey("virtuals_type")) {
          return false;
      }
      if (getVirtualsType() != null ? !getVirtualsType().equals(that.getVirtualsType()) : that.getVirtualsType() != null) {
          return false;
      }
      if (arguments.containsKey("gameId") != that.arguments.containsKey("gameId")) {
          return false;
      }
      if (getGameId() != null ? !getGameId().equals(that.getGameId()) : that.getGameId() != null) {
          return false;
      }
      if (arguments.containsKey("tournamentId") != that.arguments.containsKey("tournamentId")) {
          return false;
      }
      if (getTournamentId() != null ? !getTournamentId().equals(that.getTournamentId()) : that.getTournamentId() != null) {
          return false;
      }
      if (arguments.containsKey("path") != that.arguments.containsKey("path")) {
          return false;
      }
      if (getPath() != null ? !getPath().equals(that.getPath()) : that.getPath() != null) {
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
      // The hash ignores key presence, so those two cases hash alike; with all five values null
      // the steps give 31, 961, 29791, 923521 and 28629151, and the last step adds the action id
      // to 887503681, which can pass Integer.MAX_VALUE and wrap.
      result = 31 * result + (getBarcode() != null ? getBarcode().hashCode() : 0);
      result = 31 * result + (getVirtualsType() != null ? getVirtualsType().hashCode() : 0);
      result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
      result = 31 * result + (getTournamentId() != null ? getTournamentId().hashCode() : 0);
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLobbyToOpenBet(actionId=" + (getActionId()) + "){"
          + "barcode=" + (getBarcode())
          + ", virtualsType=" + (getVirtualsType())
          + ", gameId=" + (getGameId())
          + ", tournamentId=" + (getTournamentId())
          + ", path=" + (getPath())
          + "}";
    }
  }

  public static class ToPastDrawsAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPastDrawsAction(String gameId) {
      // A null gameId is rejected before anything is stored, so the map never holds a null under
      // this key.
      if (gameId == null) {
          throw new IllegalArgumentException("Argument \"gameId\" is marked as non-null but was passed a null value.");
      }
      arguments.put("gameId", gameId);
    }

    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    @Override
    public int getActionId() {
      return R.id.action_lobby_to_pastDraws;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // This test always passes, because the constructor stores gameId.
      if (arguments.containsKey("gameId")) {
        String gameId = (String) arguments.get("gameId");
        __outResult.putString("gameId", gameId);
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
      ToPastDrawsAction that = (ToPastDrawsAction) object;
      if (arguments.containsKey("gameId") != that.arguments.containsKey("gameId")) {
          return false;
      }
      if (getGameId() != null ? !getGameId().equals(that.getGameId()) : that.getGameId() != null) {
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
      // Example: a gameId with hash h gives 31+h, then 31*(31+h) plus the action id.
      result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLobbyToPastDraws(actionId=" + (getActionId()) + "){"
          + "gameId=" + (getGameId())
          + "}";
    }
  }

  public static class ToScanTicketAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToScanTicketAction(String action) {
      // A null action is rejected before anything is stored, so getAction never returns null.
      if (action == null) {
          throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      arguments.put("action", action);
    }

    public String getAction() {
      return (String) arguments.get("action");
    }

    @Override
    public int getActionId() {
      return R.id.action_lobby_to_scanTicket;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // This test always passes, because the constructor stores action.
      if (arguments.containsKey("action")) {
        String action = (String) arguments.get("action");
        __outResult.putString("action", action);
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
      ToScanTicketAction that = (ToScanTicketAction) object;
      if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
          return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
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
      // Example: an action string with hash h gives 31+h, then 31*(31+h) plus the action id.
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLobbyToScanTicket(actionId=" + (getActionId()) + "){"
          + "action=" + (getAction())
          + "}";
    }
  }

  public static class ToTipsterFeedAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToTipsterFeedAction() {
    }

    public String getLoyaltyId() {
      return (String) arguments.get("loyaltyId");
    }

    public boolean getWinners() {
      // Boolean.TRUE.equals gives false for an absent key or a stored false, and never unboxes a
      // null.
      return Boolean.TRUE.equals(arguments.get("winners"));
    }

    @Override
    public int getActionId() {
      return R.id.action_lobby_to_tipsterFeed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // When unset, loyaltyId null and winners false are written, matching what the getters return
      // in that case.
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
      if (arguments.containsKey("loyaltyId") != that.arguments.containsKey("loyaltyId")) {
          return false;
      }
      if (getLoyaltyId() != null ? !getLoyaltyId().equals(that.getLoyaltyId()) : that.getLoyaltyId() != null) {
          return false;
      }
      // Presence is compared separately, because the getter alone would make an absent flag and a
      // stored false look the same.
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
      result = 31 * result + (getLoyaltyId() != null ? getLoyaltyId().hashCode() : 0);
      // false adds 0, so with loyaltyId also null the steps give 31, then 961, then 29791 plus the
      // action id.
      result = 31 * result + (getWinners() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLobbyToTipsterFeed(actionId=" + (getActionId()) + "){"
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
      // An absent key or a stored false both read as false.
      return Boolean.TRUE.equals(arguments.get("tipsterUserCanNotRegister"));
    }

    @Override
    public int getActionId() {
      return R.id.action_lobby_to_tipsterOnboarding;
    }

    /**
     * The value goes under the key "tipsterUserCanNotRegister", the one the getter, getArguments
     * and equals read.
     */
    @SuppressWarnings("unchecked")
    public ToTipsterOnboardingAction setSkipIntro(
        boolean tipsterUserCanNotRegister) {
      // Returns this for chaining after toTipsterSetup().
      arguments.put("tipsterUserCanNotRegister", tipsterUserCanNotRegister);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // An unset flag is written as false, so the receiver cannot tell unset from false, although
      // equals can.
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
      // Presence is compared first, so an action with an explicit false does not equal one never
      // set.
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
      // Example: with the flag true the steps give 32, then 992 plus the action id; with it false
      // they give 31, then 961 plus the action id.
      result = 31 * result + (getTipsterUserCanNotRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLobbyToTipsterOnboarding(actionId=" + (getActionId()) + "){"
          + "tipsterUserCanNotRegister=" + (getTipsterUserCanNotRegister())
          + "}";
    }
  }

  public static class ToWebViewAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToWebViewAction(String title, String url) {
      if (title == null) {
          throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      arguments.put("title", title);
      if (url == null) {
          throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      arguments.put("url", url);
    }

    public String getTitle() {
      return (String) arguments.get("title");
    }

    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public int getActionId() {
      return R.id.action_lobby_to_webView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // Both tests always pass, because the constructor stores both keys.
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outResult.putString("title", title);
      }
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outResult.putString("url", url);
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
      ToWebViewAction that = (ToWebViewAction) object;
      // title is compared before url, for presence and then for value, and the action id is
      // compared last.
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
          return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
          return false;
      }
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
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
      // Example: with title hash t and url hash u the steps give 31+t, then 31*(31+t)+u, then 31
      // times that plus the action id, wrapping on int overflow.
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLobbyToWebView(actionId=" + (getActionId()) + "){"
          + "title=" + (getTitle())
          + ", url=" + (getUrl())
          + "}";
    }
  }
}
