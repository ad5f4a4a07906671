package unnamed;

import android.text.TextUtils;

public final class Preconditions {

  public static void checkArgument(boolean argumentTrue) {
    if (!argumentTrue) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Returns i when i2 <= i < i3: lower bound inclusive, upper exclusive. Example: (3, 0, 3)
   * throws.
   */
  public static int checkElementIndex(int i, int i2, int i3) {
    if (i >= i2 && i < i3) {
      return i;
    }
    throw new IndexOutOfBoundsException();
  }

  /**
   * Null or empty input throws. Whitespace-only text passes.
   */
  public static String checkNotEmpty(String str) {
    if (TextUtils.isEmpty(str)) {
      throw new IllegalArgumentException();
    }
    return str;
  }

  public static void checkState(boolean z) {
    if (!z) {
      throw new IllegalStateException();
    }
  }

  /**
   * The message goes through String.valueOf, so a null message yields the text "null".
   */
  public static void checkArgumentMessage(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNullMessage(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }


  public static void checkStateMessage(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /**
   * Throws IllegalStateException, unlike checkNotNull, which throws NullPointerException.
   */
  public static <T> T requireNonNull(T reference) {
    if (reference == null) {
      throw new IllegalStateException();
    }
    return reference;
  }

  public static <T> T requireNonNullMessage(T reference, Object errorMessage) {
    if (reference == null) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
    return reference;
  }

}
