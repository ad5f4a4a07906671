package unnamed

/**
 * Reading direction; horizontal menu positioning mirrors its offset under Rtl.
 */
public enum class LayoutDirection {
    /**
     * Used to represent LTR (left to right) layout direction.
     */
    Ltr,

    /**
     * Used to represent RTL (right to left) layout direction.
     */
    Rtl
}
