/*
 * Holds a camera screen's navigation arguments: a required, non-null action string and a
 * TopUpOriginUiType that falls back to LOBBY. Instances come only from fromBundle, because the
 * constructor is private. fromBundle validates the bundle and fills one map keyed by argument
 * name, and the getters, equals, hashCode and toString all read that map.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType;

import java.io.Serializable;
import java.util.HashMap;

public class CameraFragmentArgs implements NavArgs {
    /**
     * Maps "action" and "topUpOriginUiType" to their values; after fromBundle succeeds, both keys
     * are present.
     */
    private final HashMap arguments;

    private CameraFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static CameraFragmentArgs fromBundle(Bundle bundle) {
        CameraFragmentArgs cameraFragmentArgs = new CameraFragmentArgs();
        // Lets the bundle unmarshal the stored TopUpOriginUiType with this class's loader before
        // any value is read.
        bundle.setClassLoader(CameraFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("action")) {
            String action = bundle.getString("action");
            if (action != null) {
                cameraFragmentArgs.arguments.put("action", action);
                if (bundle.containsKey("topUpOriginUiType")) {
                    // The test is on the class itself, so it has the same outcome on every call;
                    // an enum type is Serializable and passes it.
                    if (Parcelable.class.isAssignableFrom(TopUpOriginUiType.class) || Serializable.class.isAssignableFrom(TopUpOriginUiType.class)) {
                        TopUpOriginUiType topUpOriginUiType = (TopUpOriginUiType) bundle.get("topUpOriginUiType");
                        if (topUpOriginUiType != null) {
                            cameraFragmentArgs.arguments.put("topUpOriginUiType", topUpOriginUiType);
                        } else {
                            throw new IllegalArgumentException("Argument \"topUpOriginUiType\" is marked as non-null but was passed a null value.");
                        }
                    } else {
                        throw new UnsupportedOperationException(TopUpOriginUiType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    // Only an absent key gets the LOBBY default; a key that is present but holds
                    // null is rejected above.
                    cameraFragmentArgs.arguments.put("topUpOriginUiType", TopUpOriginUiType.LOBBY);
                }
                return cameraFragmentArgs;
            }
            // Reached when the key exists but maps to null; a missing key falls through to the
            // exception below instead.
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
    }

    public String getAction() {
        return (String) this.arguments.get("action");
    }

    public TopUpOriginUiType getTopUpOriginUiType() {
        return (TopUpOriginUiType) this.arguments.get("topUpOriginUiType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CameraFragmentArgs cameraFragmentArgs = (CameraFragmentArgs) obj;
        // Key presence and values are compared separately, so a missing key and a key holding null
        // count as different.
        if (this.arguments.containsKey("action") != cameraFragmentArgs.arguments.containsKey("action")) {
            return false;
        }
        if (getAction() != null ? !getAction().equals(cameraFragmentArgs.getAction()) : cameraFragmentArgs.getAction() != null) {
            return false;
        }
        if (this.arguments.containsKey("topUpOriginUiType") != cameraFragmentArgs.arguments.containsKey("topUpOriginUiType")) {
            return false;
        }
        if (getTopUpOriginUiType() != null ? !getTopUpOriginUiType().equals(cameraFragmentArgs.getTopUpOriginUiType()) : cameraFragmentArgs.getTopUpOriginUiType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int actionHash;
        int typeHash;
        if (getAction() != null) {
            actionHash = getAction().hashCode();
        } else {
            actionHash = 0;
        }
        // Works as if seeded with 1, where 1 * 31 + actionHash is then multiplied by 31: a null
        // action and a null type give (0 + 31) * 31 + 0 = 961.
        int result = (actionHash + 31) * 31;
        if (getTopUpOriginUiType() != null) {
            typeHash = getTopUpOriginUiType().hashCode();
        } else {
            typeHash = 0;
        }
        return result + typeHash;
    }

    @Override
    public String toString() {
        return "CameraFragmentArgs{action=" + getAction() + ", topUpOriginUiType=" + getTopUpOriginUiType() + "}";
    }
}
