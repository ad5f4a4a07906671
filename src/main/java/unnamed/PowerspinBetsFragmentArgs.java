/*
 * Holds the single navigation argument selectedBetCategoryType in a private map. fromBundle is the
 * only way to build an instance. It reads the value from a Bundle, uses History when the key is
 * absent, and rejects an explicit null. equals, hashCode and toString all derive from that one
 * value.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.navigation.NavArgs;

import gr.dorberen.store.ui.powerspinlobby.bets.model.PowerspinBetCategoryType;

import java.io.Serializable;
import java.util.HashMap;

public class PowerspinBetsFragmentArgs implements NavArgs {
   private final HashMap arguments = new HashMap();

   private PowerspinBetsFragmentArgs() {
   }

   @SuppressWarnings("unchecked")
   public static PowerspinBetsFragmentArgs fromBundle(Bundle bundle) {
      PowerspinBetsFragmentArgs __result = new PowerspinBetsFragmentArgs();
      // The class loader is set before any read, so the stored enum or parcelable value can be
      // resolved from the Bundle.
      bundle.setClassLoader(PowerspinBetsFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("selectedBetCategoryType")) {
         // This test is on the class, not on the value, so the same branch is taken for every
         // bundle.
         if (Parcelable.class.isAssignableFrom(PowerspinBetCategoryType.class) || Serializable.class.isAssignableFrom(PowerspinBetCategoryType.class)) {
            PowerspinBetCategoryType selectedBetCategoryType = (PowerspinBetCategoryType) bundle.get("selectedBetCategoryType");
            // A key that is present but null is an error, unlike an absent key, which gets the
            // default.
            if (selectedBetCategoryType == null) {
               throw new IllegalArgumentException("Argument \"selectedBetCategoryType\" is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("selectedBetCategoryType", selectedBetCategoryType);
         } else {
            throw new UnsupportedOperationException(PowerspinBetCategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }
      } else {
         // With this default, getSelectedBetCategoryType never returns null on an instance built
         // by fromBundle.
         __result.arguments.put("selectedBetCategoryType", PowerspinBetCategoryType.History);
      }

      return __result;
   }

   @SuppressWarnings("unchecked")
   public PowerspinBetCategoryType getSelectedBetCategoryType() {
      return (PowerspinBetCategoryType)this.arguments.get("selectedBetCategoryType");
   }

   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else {
         if (object != null && this.getClass() == object.getClass()) {
            PowerspinBetsFragmentArgs that = (PowerspinBetsFragmentArgs)object;
            if (this.arguments.containsKey("selectedBetCategoryType") != that.arguments.containsKey("selectedBetCategoryType")) {
               return false;
            } else {
               return this.getSelectedBetCategoryType() != null ? this.getSelectedBetCategoryType().equals(that.getSelectedBetCategoryType()) : that.getSelectedBetCategoryType() == null;
            }
         } else {
            return false;
         }
      }
   }

   public int hashCode() {
      int result = 1;
      // Example: the result is 31 plus the value's hashCode, or just 31 when the value is null.
      result = 31 * result + (this.getSelectedBetCategoryType() != null ? this.getSelectedBetCategoryType().hashCode() : 0);
      return result;
   }

   public String toString() {
      return "PowerspinBetsFragmentArgs{selectedBetCategoryType=" + this.getSelectedBetCategoryType() + "}";
   }
}
