/*
 * Helpers on a ca3 resolver: getEnumEntry combines resolver.b(i) and resolver.a(i) through
 * b30.d.a, and getLanguageTag passes resolver.getString(i) to ba3.q.
 */
package unnamed;

public final class ResourceExtensionsKt {
    public static final b30 getEnumEntry(ca3 resolver, int i) {
        YV1.j(resolver, "<this>");
        return b30.d.a(resolver.b(i), resolver.a(i));
    }

    public static final ba3 getLanguageTag(ca3 resolver, int i) {
        YV1.j(resolver, "<this>");
        ba3 event = ba3.q(resolver.getString(i));
        YV1.i(event, "guessByFirstCharacter(...)");
        return event;
    }
}
