/*
 * Holds navigation arguments for a dialog, read from a Bundle by fromBundle, the only way to build
 * one since the constructor is private. The single required argument, a non-null "requestKey"
 * string, is stored in a map and read back through getRequestKey. equals, hashCode and toString
 * are all based on that value.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NonLoyaltyPromptDialogArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private NonLoyaltyPromptDialogArgs() {
    }

    public static NonLoyaltyPromptDialogArgs fromBundle(Bundle bundle) {
        NonLoyaltyPromptDialogArgs _args = new NonLoyaltyPromptDialogArgs();
        // Setting the class loader first lets the bundle unparcel values of app classes when it is
        // read.
        bundle.setClassLoader(NonLoyaltyPromptDialogArgs.class.getClassLoader());
        // A missing key and a key holding null both throw IllegalArgumentException, with different
        // messages, so a built instance always holds a non-null key.
        if (bundle.containsKey("requestKey")) {
            String requestKey = bundle.getString("requestKey");
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            _args.values.put("requestKey", requestKey);
        } else {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        }
        return _args;
    }

    public String getRequestKey() {
        return (String) values.get("requestKey");
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NonLoyaltyPromptDialogArgs that = (NonLoyaltyPromptDialogArgs) object;
        // Compares whether each side holds the key before comparing values, so two instances are
        // equal only if both hold the same key string.
        if (values.containsKey("requestKey") != that.values.containsKey("requestKey")) {
            return false;
        }
        if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1 and mixes in the key's hash, so equal instances hash equally; a null key
        // contributes 0.
        result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NonLoyaltyPromptDialogFragmentArgs{"
                + "requestKey=" + getRequestKey()
                + "}";
    }
}
