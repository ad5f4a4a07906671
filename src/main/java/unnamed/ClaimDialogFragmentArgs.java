/*
 * Parses and holds the navigation arguments of a claim dialog, copying them from a Bundle into a
 * map keyed by argument name. The private constructor leaves fromBundle as the way to get an
 * instance. fromBundle requires non-null requestKey and claimAmount strings, and fills titleRes,
 * agentButtonRes and depositSelectionAvailable from the bundle or from defaults. The getters cast
 * map entries back to their types, and equals, hashCode and toString are all computed from those
 * same five values.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ClaimDialogFragmentArgs implements NavArgs {
    /**
     * fromBundle puts all five keys into this map before returning, so the unboxing getters always
     * find a value.
     */
    @SuppressWarnings("unchecked")
    private final HashMap values = new HashMap();

    private ClaimDialogFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static ClaimDialogFragmentArgs fromBundle(Bundle bundle) {
        ClaimDialogFragmentArgs key = new ClaimDialogFragmentArgs();
        // The class loader is set before any read so the bundle unparcels its contents with this
        // class's loader.
        bundle.setClassLoader(ClaimDialogFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null are rejected with separate messages; a
        // containsKey check alone would let an explicit null through.
        if (!bundle.containsKey("requestKey")) {
            throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
        } else {
            String string = bundle.getString("requestKey");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            } else {
                key.values.put("requestKey", string);
                int i;
                // titleRes is optional: for example, a bundle without it yields
                // ResourceIds.defaultTitleRes, and any stored int, including 0, is kept as is.
                if (bundle.containsKey("titleRes")) {
                    i = bundle.getInt("titleRes");
                    key.values.put("titleRes", i);
                } else {
                    key.values.put("titleRes", ResourceIds.defaultTitleRes);
                }

                if (bundle.containsKey("agentButtonRes")) {
                    i = bundle.getInt("agentButtonRes");
                    key.values.put("agentButtonRes", i);
                } else {
                    key.values.put("agentButtonRes", ResourceIds.defaultAgentButtonRes);
                }

                // claimAmount is checked only after requestKey and both optional ints, so a bundle
                // missing both required strings reports requestKey first.
                if (!bundle.containsKey("claimAmount")) {
                    throw new IllegalArgumentException("Required argument \"claimAmount\" is missing and does not have an android:defaultValue");
                } else {
                    string = bundle.getString("claimAmount");
                    if (string == null) {
                        throw new IllegalArgumentException("Argument \"claimAmount\" is marked as non-null but was passed a null value.");
                    } else {
                        key.values.put("claimAmount", string);
                        // When the key is absent, depositSelectionAvailable defaults to true.
                        if (bundle.containsKey("depositSelectionAvailable")) {
                            boolean depositSelectionAvailable = bundle.getBoolean("depositSelectionAvailable");
                            key.values.put("depositSelectionAvailable", depositSelectionAvailable);
                        } else {
                            key.values.put("depositSelectionAvailable", true);
                        }

                        return key;
                    }
                }
            }
        }
    }

    /**
     * Unboxes the stored Integer; fromBundle always stores one, either from the bundle or the
     * default.
     */
    public int getAgentButtonRes() {
        return (Integer) this.values.get("agentButtonRes");
    }

    @SuppressWarnings("unchecked")
    public String getClaimAmount() {
        return (String) this.values.get("claimAmount");
    }

    public boolean isDepositSelectionAvailable() {
        return (Boolean) this.values.get("depositSelectionAvailable");
    }

    @SuppressWarnings("unchecked")
    public String getRequestKey() {
        return (String) this.values.get("requestKey");
    }

    public int getTitleRes() {
        return (Integer) this.values.get("titleRes");
    }

    /**
     * For each of the five arguments, key presence is compared first and then the value. Strings
     * are compared null-aware, and ints and the boolean are compared by value. Instances built by
     * fromBundle always hold all five keys, so the result reduces to value equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            ClaimDialogFragmentArgs key = (ClaimDialogFragmentArgs) obj;
            if (this.values.containsKey("requestKey") != key.values.containsKey("requestKey")) {
                return false;
            } else if (this.getRequestKey() != null ? !this.getRequestKey().equals(key.getRequestKey()) : key.getRequestKey() != null) {
                return false;
            } else if (this.values.containsKey("titleRes") != key.values.containsKey("titleRes")) {
                return false;
            } else if (this.getTitleRes() != key.getTitleRes()) {
                return false;
            } else if (this.values.containsKey("agentButtonRes") != key.values.containsKey("agentButtonRes")) {
                return false;
            } else if (this.getAgentButtonRes() != key.getAgentButtonRes()) {
                return false;
            } else if (this.values.containsKey("claimAmount") != key.values.containsKey("claimAmount")) {
                return false;
            } else if (this.getClaimAmount() != null ? !this.getClaimAmount().equals(key.getClaimAmount()) : key.getClaimAmount() != null) {
                return false;
            } else if (this.values.containsKey("depositSelectionAvailable") != key.values.containsKey("depositSelectionAvailable")) {
                return false;
            } else {
                return this.isDepositSelectionAvailable() == key.isDepositSelectionAvailable();
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the values with multiplier 31, starting from 1: ((((31 + requestKeyHash)·31 +
        // titleRes)·31 + agentButtonRes)·31 + claimAmountHash)·31 + flag. The flag is 1 for true
        // and 0 for false. For example, all hashes zero with flag true gives 31^5 + 1 = 28629152.
        byte depositFlag = 1;
        int claimAmountHash = 0;
        int result = (this.getRequestKey() != null ? this.getRequestKey().hashCode() : 0) + 31;
        int titleRes = this.getTitleRes();
        int agentButtonRes = this.getAgentButtonRes();
        result = (titleRes + result * 31) * 31 + agentButtonRes;
        if (this.getClaimAmount() != null) {
            claimAmountHash = this.getClaimAmount().hashCode();
        }

        if (!this.isDepositSelectionAvailable()) {
            depositFlag = 0;
        }

        return (result * 31 + claimAmountHash) * 31 + depositFlag;
    }

    @Override
    public String toString() {
        return "ClaimDialogFragmentArgs{requestKey=" + this.getRequestKey() + ", titleRes=" + this.getTitleRes() + ", agentButtonRes=" + this.getAgentButtonRes() + ", claimAmount=" + this.getClaimAmount() + ", depositSelectionAvailable=" + this.isDepositSelectionAvailable() + "}";
    }
}
