/*
 * Navigation arguments for a place-bet dialog, copied from a Bundle into a map by fromBundle.
 * requestKey and game are required and must be non-null, while textRes, cost and sales_enabled
 * fall back to ResourceIds.v4, 0.0f and true. The getters unbox values from the map, and equals,
 * hashCode and toString are all built on those getters.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.navigation.NavArgs;

import gr.dorberen.store.domain.game.OpapGame;

import java.io.Serializable;
import java.util.HashMap;

public class PlaceBetDialogFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name with boxed values. Only fromBundle writes to it, and it fills all
     * five keys.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from fromBundle, which guarantees that every key is present.
     */
    private PlaceBetDialogFragmentArgs() {
    }

    public static PlaceBetDialogFragmentArgs fromBundle(Bundle bundle) {
        PlaceBetDialogFragmentArgs placeBetBottomSheetDialogFragmentArgs = new PlaceBetDialogFragmentArgs();
        // Sets the class loader so the Bundle can unmarshal the class of the game value.
        bundle.setClassLoader(PlaceBetDialogFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null are separate failures, and both throw
        // IllegalArgumentException.
        if (!bundle.containsKey("requestKey")) {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("requestKey");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
        }
        placeBetBottomSheetDialogFragmentArgs.arguments.put("requestKey", string);
        // A present textRes is read with getInt, which returns 0 if the stored value has another
        // type.
        if (bundle.containsKey("textRes")) {
            int textRes = bundle.getInt("textRes");
            placeBetBottomSheetDialogFragmentArgs.arguments.put("textRes", Integer.valueOf(textRes));
        } else {
            placeBetBottomSheetDialogFragmentArgs.arguments.put("textRes", Integer.valueOf(ResourceIds.v4));
        }
        // Follows the same pattern, so a missing cost becomes 0.0f.
        if (bundle.containsKey("cost")) {
            float cost = bundle.getFloat("cost");
            placeBetBottomSheetDialogFragmentArgs.arguments.put("cost", Float.valueOf(cost));
        } else {
            placeBetBottomSheetDialogFragmentArgs.arguments.put("cost", Float.valueOf(0.0f));
        }
        if (!bundle.containsKey("game")) {
            throw new IllegalArgumentException("Required argument \"game\" is missing and does not have an android:defaultValue");
        }
        // This run-time check throws UnsupportedOperationException unless OpapGame is Parcelable
        // or Serializable.
        if (!Parcelable.class.isAssignableFrom(OpapGame.class) && !Serializable.class.isAssignableFrom(OpapGame.class)) {
            throw new UnsupportedOperationException(OpapGame.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A stored value of some other type throws ClassCastException here.
        OpapGame game = (OpapGame) bundle.get("game");
        if (game == null) {
            throw new IllegalArgumentException("Argument \"game\" is marked as non-null but was passed a null value.");
        }
        placeBetBottomSheetDialogFragmentArgs.arguments.put("game", game);
        // When the key is absent, sales stay enabled unless the caller passes false.
        if (bundle.containsKey("sales_enabled")) {
            boolean salesEnabled = bundle.getBoolean("sales_enabled");
            placeBetBottomSheetDialogFragmentArgs.arguments.put("sales_enabled", Boolean.valueOf(salesEnabled));
        } else {
            placeBetBottomSheetDialogFragmentArgs.arguments.put("sales_enabled", Boolean.TRUE);
        }
        return placeBetBottomSheetDialogFragmentArgs;
    }

    /**
     * Unboxing a missing key would throw NullPointerException, but fromBundle always stores every
     * key, and the other getters rely on the same thing.
     */
    public float getCost() {
        return ((Float) this.arguments.get("cost")).floatValue();
    }

    public OpapGame getGame() {
        return (OpapGame) this.arguments.get("game");
    }

    public String getRequestKey() {
        return (String) this.arguments.get("requestKey");
    }

    public boolean getSalesEnabled() {
        return ((Boolean) this.arguments.get("sales_enabled")).booleanValue();
    }

    public int getTextRes() {
        return ((Integer) this.arguments.get("textRes")).intValue();
    }

    /**
     * For each argument, key presence is compared first and then the value.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaceBetDialogFragmentArgs placeBetBottomSheetDialogFragmentArgs = (PlaceBetDialogFragmentArgs) obj;
        if (this.arguments.containsKey("requestKey") != placeBetBottomSheetDialogFragmentArgs.arguments.containsKey("requestKey")) {
            return false;
        }
        // The null-safe comparison still holds, although fromBundle never stores a null
        // requestKey.
        if (getRequestKey() != null ? !getRequestKey().equals(placeBetBottomSheetDialogFragmentArgs.getRequestKey()) : placeBetBottomSheetDialogFragmentArgs.getRequestKey() != null) {
            return false;
        }
        // Cost is compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f.
        if (this.arguments.containsKey("textRes") != placeBetBottomSheetDialogFragmentArgs.arguments.containsKey("textRes") || getTextRes() != placeBetBottomSheetDialogFragmentArgs.getTextRes() || this.arguments.containsKey("cost") != placeBetBottomSheetDialogFragmentArgs.arguments.containsKey("cost") || Float.compare(placeBetBottomSheetDialogFragmentArgs.getCost(), getCost()) != 0 || this.arguments.containsKey("game") != placeBetBottomSheetDialogFragmentArgs.arguments.containsKey("game")) {
            return false;
        }
        if (getGame() != null ? !getGame().equals(placeBetBottomSheetDialogFragmentArgs.getGame()) : placeBetBottomSheetDialogFragmentArgs.getGame() != null) {
            return false;
        }
        // If key presence differs, the result is false before the flags are compared.
        if (this.arguments.containsKey("sales_enabled") == placeBetBottomSheetDialogFragmentArgs.arguments.containsKey("sales_enabled")) {
            return getSalesEnabled() == placeBetBottomSheetDialogFragmentArgs.getSalesEnabled();
        }
        return false;
    }

    public int hashCode() {
        int gameHash;
        // Cost enters as floatToIntBits, which agrees with Float.compare in equals. For example, a
        // requestKey hashing to 1 with textRes 0 and cost 0.0f gives ((1+31)*31+0)*31+0 = 30752.
        int partialHash = (((((getRequestKey() != null ? getRequestKey().hashCode() : 0) + 31) * 31) + getTextRes()) * 31) + Float.floatToIntBits(getCost());
        if (getGame() != null) {
            gameHash = getGame().hashCode();
        } else {
            gameHash = 0;
        }
        // Folds in the game hash, then adds 1 if sales are enabled or 0 if not, and int overflow
        // wraps silently.
        return (((partialHash * 31) + gameHash) * 31) + (getSalesEnabled() ? 1 : 0);
    }

    public String toString() {
        // The flag is labelled salesEnabled here, although its bundle key is sales_enabled.
        return "PlaceBetDialogFragmentArgs{requestKey=" + getRequestKey() + ", textRes=" + getTextRes() + ", cost=" + getCost() + ", game=" + getGame() + ", salesEnabled=" + getSalesEnabled() + "}";
    }
}
