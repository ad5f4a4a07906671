/*
 * Implementation whose equals and hashCode both throw NullPointerException whenever they are
 * called.
 */
package unnamed;

public final class ApiCallbackStub implements com.google.android.gms.common.api.a.d {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
