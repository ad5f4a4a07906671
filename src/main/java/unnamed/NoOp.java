package unnamed;

/**
 * Holds only a static method that callers invoke directly.
 */
public final class NoOp {

    public static void noOp() {
      // does nothing
    }
}
