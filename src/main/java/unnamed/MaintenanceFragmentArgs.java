/*
 * Holds three required string navigation arguments, contentUrl, photoUrl and infoText, which
 * fromBundle reads from a Bundle; fromBundle is the only code here that creates an instance. The
 * values live in a map keyed by argument name, and the getters cast them back to String. equals
 * checks each argument's key presence and then its value, and hashCode combines the three values
 * in the same order.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MaintenanceFragmentArgs implements NavArgs {
  /**
   * A raw map keyed by argument name. After fromBundle it holds all three keys, each with a
   * non-null String value.
   */
  private final HashMap values = new HashMap();

  private MaintenanceFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static MaintenanceFragmentArgs fromBundle(Bundle bundle) {
    MaintenanceFragmentArgs __result = new MaintenanceFragmentArgs();
    bundle.setClassLoader(MaintenanceFragmentArgs.class.getClassLoader());
    // The arguments are checked in the order contentUrl, photoUrl, infoText. The first one that is
    // missing or null throws IllegalArgumentException, and no instance is returned.
    if (bundle.containsKey("contentUrl")) {
      String contentUrl;
      contentUrl = bundle.getString("contentUrl");
      // A key that is present but holds null is rejected just like a missing key, only with a
      // different message.
      if (contentUrl == null) {
        throw new IllegalArgumentException("Argument \"contentUrl\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("contentUrl", contentUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"contentUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("photoUrl")) {
      String photoUrl;
      photoUrl = bundle.getString("photoUrl");
      if (photoUrl == null) {
        throw new IllegalArgumentException("Argument \"photoUrl\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("photoUrl", photoUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"photoUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("infoText")) {
      String infoText;
      infoText = bundle.getString("infoText");
      if (infoText == null) {
        throw new IllegalArgumentException("Argument \"infoText\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("infoText", infoText);
    } else {
      throw new IllegalArgumentException("Required argument \"infoText\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all three values were present and non-null.
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getContentUrl() {
    return (String) values.get("contentUrl");
  }

  @SuppressWarnings("unchecked")
  public String getInfoText() {
    return (String) values.get("infoText");
  }

  @SuppressWarnings("unchecked")
  public String getPhotoUrl() {
    return (String) values.get("photoUrl");
  }

  @SuppressWarnings("rawtypes")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MaintenanceFragmentArgs that = (MaintenanceFragmentArgs) object;
    // For each argument, differing key presence makes the two unequal. The values are then
    // compared, with null equal only to null.
    if (values.containsKey("contentUrl") != that.values.containsKey("contentUrl")) {
      return false;
    }
    if (getContentUrl() != null ? !getContentUrl().equals(that.getContentUrl()) : that.getContentUrl() != null) {
      return false;
    }
    if (values.containsKey("photoUrl") != that.values.containsKey("photoUrl")) {
      return false;
    }
    if (getPhotoUrl() != null ? !getPhotoUrl().equals(that.getPhotoUrl()) : that.getPhotoUrl() != null) {
      return false;
    }
    if (values.containsKey("infoText") != that.values.containsKey("infoText")) {
      return false;
    }
    if (getInfoText() != null ? !getInfoText().equals(that.getInfoText()) : that.getInfoText() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and folds in each value with multiplier 31, with null counting as 0. For
    // example, values with hashes a, b and c give 29791 + 961a + 31b + c.
    int result = 1;
    result = 31 * result + (getContentUrl() != null ? getContentUrl().hashCode() : 0);
    result = 31 * result + (getPhotoUrl() != null ? getPhotoUrl().hashCode() : 0);
    result = 31 * result + (getInfoText() != null ? getInfoText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MaintenanceFragmentArgs{"
        + "contentUrl=" + getContentUrl()
        + ", photoUrl=" + getPhotoUrl()
        + ", infoText=" + getInfoText()
        + "}";
  }
}
