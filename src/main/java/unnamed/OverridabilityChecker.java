/*
 * Decides whether one descriptor can override another, but only when both are mX3 with equal
 * names. It returns OVERRIDABLE when FX1.a holds for both, INCOMPATIBLE when it holds for exactly
 * one, and UNKNOWN in every other case; a() reports BOTH.
 */
package unnamed;

public final  class OverridabilityChecker implements N91 {

    @Override
    public N91.a a() {
        return N91.a.BOTH;
    }

    @Override
    public N91.b b(PP superDescriptor, PP subDescriptor, U20 subClassifier) {
        YV1.j(superDescriptor, "superDescriptor");
        YV1.j(subDescriptor, "subDescriptor");
        if ((subDescriptor instanceof mX3) && (superDescriptor instanceof mX3)) {
            if (!YV1.e(((mX3) subDescriptor).getName(), ((mX3) superDescriptor).getName())) {
                return N91.b.UNKNOWN;
            }
            if (FX1.a((mX3) subDescriptor) && FX1.a((mX3) superDescriptor)) {
                return N91.b.OVERRIDABLE;
            }
            // This point is reached only when FX1.a is false for at least one side, so this test
            // is true exactly when one side passes and the other fails.
            if (FX1.a((mX3) subDescriptor) || FX1.a((mX3) superDescriptor)) {
                return N91.b.INCOMPATIBLE;
            }
        }
        return N91.b.UNKNOWN;
    }
}
