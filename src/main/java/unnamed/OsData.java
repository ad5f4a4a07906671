/*
 * Immutable value holding an OS release, a code name and a rooted flag, exposed through the
 * accessors d, c and b. The constructor rejects null strings with NullPointerException, so equals
 * and hashCode can dereference them.
 */
package unnamed;

final class OsData extends lT4.c {
    private final String osRelease;
    private final String osCodeName;
    private final boolean rooted;

    /* package */ OsData(String osRelease, String osCodeName, boolean rooted) {
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public boolean b() {
        return rooted;
    }

    @Override
    public String c() {
        return osCodeName;
    }

    @Override
    public String d() {
        return osRelease;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any lT4.c is compared through its accessors, so another implementation with equal values
        // compares equal.
        if (o instanceof lT4.c) {
            lT4.c that = (lT4.c) o;
            return (this.osRelease.equals(that.d()))
                    && (this.osCodeName.equals(that.c()))
                    && (this.rooted == that.b());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and XORing its hash. Booleans
        // contribute 1231 for true and 1237 for false, the same constants Boolean.hashCode uses.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= osRelease.hashCode();
        h$ *= 1000003;
        h$ ^= osCodeName.hashCode();
        h$ *= 1000003;
        h$ ^= rooted ? 1231 : 1237;
        return h$;
    }

    @Override
    public String toString() {
        return "OsData{"
                + "osRelease=" + osRelease + ", "
                + "osCodeName=" + osCodeName + ", "
                + "isRooted=" + rooted
                + "}";
    }
}
