/*
 * Builds the NavDirections for action_wallet_to_camera, carrying a required action string and an
 * optional TopUpOriginUiType. The static factory creates ActionWalletToCamera, and
 * setTopUpOriginUiType may be chained on it. getArguments copies the stored values into a Bundle
 * under fixed keys. equals, hashCode and toString all read the same map and the action ID.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType;

import java.io.Serializable;
import java.util.HashMap;

public class WalletDirections {
  public static ActionWalletToCamera actionWalletToCamera(String action) {
    return new ActionWalletToCamera(action);
  }

  public static class ActionWalletToCamera implements NavDirections {
    /**
     * Raw map keyed by argument name. Whether a key is present separates a set argument from an
     * unset one in getArguments and equals.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWalletToCamera(String action) {
      // Rejecting null here means every instance holds a non-null action.
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
    }

    @SuppressWarnings("unchecked")
    public ActionWalletToCamera setTopUpOriginUiType(TopUpOriginUiType topUpOriginUiType) {
      if (topUpOriginUiType == null) {
        throw new IllegalArgumentException("Argument \"topUpOriginUiType\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier value and returns this so calls can be chained.
      this.arguments.put("topUpOriginUiType", topUpOriginUiType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("action")) {
        String action = (String) arguments.get("action");
        __result.putString("action", action);
      }
      if (arguments.containsKey("topUpOriginUiType")) {
        TopUpOriginUiType topUpOriginUiType = (TopUpOriginUiType) arguments.get("topUpOriginUiType");
        // Parcelable is preferred, then Serializable. A Java enum always passes the Serializable
        // test, and a type passing neither makes this call throw.
        if (Parcelable.class.isAssignableFrom(TopUpOriginUiType.class) || topUpOriginUiType == null) {
          __result.putParcelable("topUpOriginUiType", (Parcelable) Parcelable.class.cast(topUpOriginUiType));
        } else if (Serializable.class.isAssignableFrom(TopUpOriginUiType.class)) {
          __result.putSerializable("topUpOriginUiType", (Serializable) Serializable.class.cast(topUpOriginUiType));
        } else {
          throw new UnsupportedOperationException(TopUpOriginUiType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset type still reaches the Bundle as LOBBY, although getTopUpOriginUiType keeps
        // returning null for it.
        __result.putSerializable("topUpOriginUiType", TopUpOriginUiType.LOBBY);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_wallet_to_camera;
    }

    @SuppressWarnings("unchecked")
    public String getAction() {
      return (String) arguments.get("action");
    }

    @SuppressWarnings("unchecked")
    public TopUpOriginUiType getTopUpOriginUiType() {
      // Returns null when the type was never set, since the map then has no entry.
      return (TopUpOriginUiType) arguments.get("topUpOriginUiType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionWalletToCamera that = (ActionWalletToCamera) object;
      if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
        return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
        return false;
      }
      // Comparing presence keeps an unset type unequal to an explicit LOBBY, even though both
      // produce the same Bundle.
      if (arguments.containsKey("topUpOriginUiType") != that.arguments.containsKey("topUpOriginUiType")) {
        return false;
      }
      if (getTopUpOriginUiType() != null ? !getTopUpOriginUiType().equals(that.getTopUpOriginUiType()) : that.getTopUpOriginUiType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the same three values as equals with the usual 31 multiplier, hashing an unset
      // type as 0.
      int result = 1;
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + (getTopUpOriginUiType() != null ? getTopUpOriginUiType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWalletToCamera(actionId=" + getActionId() + "){"
          + "action=" + getAction()
          + ", topUpOriginUiType=" + getTopUpOriginUiType()
          + "}";
    }
  }
}
