/*
 * Navigation arguments for the open-bet screen, parsed from a Bundle into a map keyed by argument
 * name. fromBundle is the only way to build an instance. It fills all five keys, using null for
 * missing string arguments and VirtualsDeeplinkType.NONE for a missing virtuals type. The getters
 * cast the entries back to their types, and equals, hashCode and toString are all derived from the
 * same five values.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import gr.dorberen.store.ui.openbet.model.VirtualsDeeplinkType;

import java.io.Serializable;
import java.util.HashMap;

public class OpenBetFragmentArgs implements NavArgs {
    /**
     * Raw map whose values are String or VirtualsDeeplinkType depending on the key.
     */
    private final HashMap values = new HashMap();

    /**
     * The constructor is private, so instances come only from fromBundle and the map always holds
     * all five keys.
     */
    private OpenBetFragmentArgs() {
    }

    public static OpenBetFragmentArgs fromBundle(Bundle bundle) {
        OpenBetFragmentArgs result = new OpenBetFragmentArgs();

        // Setting the class loader lets the bundle unmarshal a Parcelable or Serializable
        // VirtualsDeeplinkType with this class's loader.
        bundle.setClassLoader(OpenBetFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("barcode")) {
            String barcode;
            // A key that is present with a null value also stores null, the same as an absent key.
            barcode = bundle.getString("barcode");
            result.values.put("barcode", barcode);
        } else {
            result.values.put("barcode", null);
        }
        if (bundle.containsKey("virtuals_type")) {
            // If the type were neither Parcelable nor Serializable, any bundle containing this key
            // would throw UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(VirtualsDeeplinkType.class) || Serializable.class.isAssignableFrom(VirtualsDeeplinkType.class)) {
                // The cast fails with ClassCastException if the stored object is of another type.
                VirtualsDeeplinkType virtualsType = (VirtualsDeeplinkType)bundle.get("virtuals_type");
                // Unlike the string arguments, virtuals_type rejects an explicit null instead of
                // storing it.
                if (virtualsType == null) {
                    throw new IllegalArgumentException("Argument \"virtuals_type\" is marked as non-null but was passed a null value.");
                }
                result.values.put("virtuals_type", virtualsType);
            } else {
                throw new UnsupportedOperationException(VirtualsDeeplinkType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent key defaults to NONE, so getVirtualsType does not return null for a parsed
            // instance.
            result.values.put("virtuals_type", VirtualsDeeplinkType.NONE);
        }
        if (bundle.containsKey("gameId")) {
            String gameId;
            gameId = bundle.getString("gameId");
            result.values.put("gameId", gameId);
        } else {
            result.values.put("gameId", null);
        }
        if (bundle.containsKey("tournamentId")) {
            String tournamentId;
            tournamentId = bundle.getString("tournamentId");
            result.values.put("tournamentId", tournamentId);
        } else {
            result.values.put("tournamentId", null);
        }
        if (bundle.containsKey("path")) {
            String path;
            path = bundle.getString("path");
            result.values.put("path", path);
        } else {
            result.values.put("path", null);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public String getBarcode() {
        return (String) values.get("barcode");
    }

    @SuppressWarnings("unchecked")
    public String getGameId() {
        return (String) values.get("gameId");
    }

    @SuppressWarnings("unchecked")
    public String getPath() {
        return (String) values.get("path");
    }

    @SuppressWarnings("unchecked")
    public String getTournamentId() {
        return (String) values.get("tournamentId");
    }

    @SuppressWarnings("unchecked")
    public VirtualsDeeplinkType getVirtualsType() {
        return (VirtualsDeeplinkType) values.get("virtuals_type");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OpenBetFragmentArgs that = (OpenBetFragmentArgs) object;
        // For each key, presence is compared first and then the value. Since fromBundle fills
        // every key, in practice only the value checks decide the result.
        if (values.containsKey("barcode") != that.values.containsKey("barcode")) {
            return false;
        }
        // Null-safe comparison: two nulls are equal, and a null and a string are not.
        if (getBarcode() != null ? !getBarcode().equals(that.getBarcode()) : that.getBarcode() != null) {
            return false;
        }
        if (values.containsKey("virtuals_type") != that.values.containsKey("virtuals_type")) {
            return false;
        }
        if (getVirtualsType() != null ? !getVirtualsType().equals(that.getVirtualsType()) : that.getVirtualsType() != null) {
            return false;
        }
        if (values.containsKey("gameId") != that.values.containsKey("gameId")) {
            return false;
        }
        if (getGameId() != null ? !getGameId().equals(that.getGameId()) : that.getGameId() != null) {
            return false;
        }
        if (values.containsKey("tournamentId") != that.values.containsKey("tournamentId")) {
            return false;
        }
        if (getTournamentId() != null ? !getTournamentId().equals(that.getTournamentId()) : that.getTournamentId() != null) {
            return false;
        }
        if (values.containsKey("path") != that.values.containsKey("path")) {
            return false;
        }
        if (getPath() != null ? !getPath().equals(that.getPath()) : that.getPath() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each value is folded in with multiplier 31, and null counts as 0. If all five were null,
        // the result would be 31^5 = 28629151.
        int result = 1;
        result = 31 * result + (getBarcode() != null ? getBarcode().hashCode() : 0);
        result = 31 * result + (getVirtualsType() != null ? getVirtualsType().hashCode() : 0);
        result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
        result = 31 * result + (getTournamentId() != null ? getTournamentId().hashCode() : 0);
        result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null values print as the text null.
        return "OpenBetFragmentArgs{"
            + "barcode=" + getBarcode()
            + ", virtualsType=" + getVirtualsType()
            + ", gameId=" + getGameId()
            + ", tournamentId=" + getTournamentId()
            + ", path=" + getPath()
        + "}";
    }
}
