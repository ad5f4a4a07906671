/*
 * An immutable value that pairs an int error code with an optional cause, exposed through d() and
 * c(). Equality and hashing use both fields.
 */
package unnamed;

final class StateErrorResult extends OT.a {
    private final int code;
    private final Throwable cause;

    StateErrorResult(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public Throwable c() {
        return this.cause;
    }

    @Override
    public int d() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof OT.a) {

            // Equality accepts any OT.a, not only this class, comparing the code via d() and the
            // cause via c(); StateErrorResult(3, null) equals any OT.a whose d() is 3 and c() is
            // null.
            OT.a that = (OT.a) obj;
            if (this.code == that.d()) {
                if (this.cause == null) {
                    if (that.c() == null) {
                        return true;
                    }
                } else if (this.cause.equals(that.c())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the code and then the cause by multiply and xor, with a null cause adding 0, so
        // equal code and cause give equal hashes.
        int h = 1000003;
        h ^= this.code;
        h *= 1000003;
        h ^= (this.cause == null) ? 0 : this.cause.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "StateError{"
                + "code=" + code
                + ", "
                + "cause=" + cause
                + "}";
    }

}
