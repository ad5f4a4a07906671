/*
 * Both static methods first pass each argument to YV1.j along with its parameter name. They then
 * delegate to the shared LX2.d_3 object: refine calls its b method, and refineWithSubstitution
 * calls a with the extra substitution.
 */
package unnamed;

public final class RefinedTypesKt {
    public static final XP2 refine(U20 receiver, o82 kotlinTypeRefiner) {
        YV1.j(receiver, "<this>");
        YV1.j(kotlinTypeRefiner, "kotlinTypeRefiner");
        return LX2.d_3.b(receiver, kotlinTypeRefiner);
    }

    public static final XP2 refineWithSubstitution(U20 receiver, DO5 typeSubstitution, o82 kotlinTypeRefiner) {
        YV1.j(receiver, "<this>");
        YV1.j(typeSubstitution, "typeSubstitution");
        YV1.j(kotlinTypeRefiner, "kotlinTypeRefiner");
        return LX2.d_3.a(receiver, typeSubstitution, kotlinTypeRefiner);
    }
}
