/*
 * Static guard helpers that either return the checked value or throw. Argument checks throw
 * IllegalArgumentException, state checks throw IllegalStateException, and null checks throw
 * NullPointerException, except requireNonNull and its message form, which throw
 * IllegalStateException. The message variants convert the message with String.valueOf, so a null
 * message becomes the text "null".
 */
package unnamed;

import android.text.TextUtils;

public final class Preconditions {

  public static void checkArgument(boolean argumentTrue) {
    if (!argumentTrue) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Returns index when start <= index < end: lower bound inclusive, upper exclusive. Example: (3, 0, 3)
   * throws.
   */
  public static int checkElementIndex(int index, int start, int end) {
    if (index >= start && index < end) {
      return index;
    }
    throw new IndexOutOfBoundsException();
  }

  /**
   * TextUtils.isEmpty rejects both null and zero-length text; otherwise the same string comes
   * back.
   */
  public static String checkNotEmpty(String text) {
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException();
    }
    return text;
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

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
   * Performs the same test as checkNotNull but reports a null as IllegalStateException.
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
