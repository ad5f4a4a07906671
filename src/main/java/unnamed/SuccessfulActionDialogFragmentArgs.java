/*
 * Holds navigation arguments for a dialog fragment, read from a Bundle by fromBundle into a map
 * keyed by argument name. Each of the four keys is always written, with a default when the Bundle
 * lacks it: an empty string for requestKey, a string resource id for textRes, and null for text
 * and textValue. Getters cast the stored values back, and equals, hashCode and toString are built
 * from the same four values.
 */
package unnamed;

import android.os.Bundle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SuccessfulActionDialogFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; since the constructor is private and fromBundle fills all
   * four keys, getTextRes never unboxes a missing entry.
   */
  private final HashMap arguments = new HashMap();

  private SuccessfulActionDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SuccessfulActionDialogFragmentArgs fromBundle(Bundle bundle) {
    SuccessfulActionDialogFragmentArgs __result = new SuccessfulActionDialogFragmentArgs();
    // Set before any read so the Bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(SuccessfulActionDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("requestKey")) {
      String requestKey;
      requestKey = bundle.getString("requestKey");
      // Only requestKey rejects an explicit null; text and textValue store a null as given.
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestKey", requestKey);
    } else {
      // An absent requestKey becomes an empty string, so getRequestKey returns non-null after
      // fromBundle.
      __result.arguments.put("requestKey", "");
    }
    if (bundle.containsKey("textRes")) {
      int textRes;
      textRes = bundle.getInt("textRes");
      __result.arguments.put("textRes", textRes);
    } else {
      __result.arguments.put("textRes", R.string.inactive_bets_in_progress);
    }
    if (bundle.containsKey("text")) {
      String text;
      text = bundle.getString("text");
      __result.arguments.put("text", text);
    } else {
      __result.arguments.put("text", null);
    }
    if (bundle.containsKey("textValue")) {
      String textValue;
      textValue = bundle.getString("textValue");
      __result.arguments.put("textValue", textValue);
    } else {
      __result.arguments.put("textValue", null);
    }
    return __result;
  }

  public String getRequestKey() {
    return (String) arguments.get("requestKey");
  }

  public String getText() {
    return (String) arguments.get("text");
  }

  public int getTextRes() {
    return (int) arguments.get("textRes");
  }

  public String getTextValue() {
    return (String) arguments.get("textValue");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SuccessfulActionDialogFragmentArgs that = (SuccessfulActionDialogFragmentArgs) object;
    // For instances from fromBundle both maps hold all four keys, so these containsKey checks
    // always match and the value comparisons decide equality.
    if (arguments.containsKey("requestKey") != that.arguments.containsKey("requestKey")) {
      return false;
    }
    if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
      return false;
    }
    if (arguments.containsKey("textRes") != that.arguments.containsKey("textRes")) {
      return false;
    }
    if (getTextRes() != that.getTextRes()) {
      return false;
    }
    if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
      return false;
    }
    if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
      return false;
    }
    if (arguments.containsKey("textValue") != that.arguments.containsKey("textValue")) {
      return false;
    }
    if (getTextValue() != null ? !getTextValue().equals(that.getTextValue()) : that.getTextValue() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier combination of the four values with null strings counted as 0, so
    // equal objects give equal hashes.
    int result = 1;
    result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
    result = 31 * result + getTextRes();
    result = 31 * result + (getText() != null ? getText().hashCode() : 0);
    result = 31 * result + (getTextValue() != null ? getTextValue().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SuccessfulActionDialogFragmentArgs{"
        + "requestKey=" + getRequestKey()
        + ", textRes=" + getTextRes()
        + ", text=" + getText()
        + ", textValue=" + getTextValue()
        + "}";
  }
}
