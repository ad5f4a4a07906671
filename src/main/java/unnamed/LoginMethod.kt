package unnamed

/** Enum class for the login methods. */
public enum class LoginMethod {
    /** Logged in with a pin code. */
    PIN,

    /** Logged in with biometrics. */
    BIOMETRICS,

    /**
     * Declaration order sets each ordinal, so reordering changes any value stored by ordinal.
     */
    BOTH,

    /** Has logged in once. */
    LOGGED_ONCE,

    /** Has not logged in. */
    NONE
}
