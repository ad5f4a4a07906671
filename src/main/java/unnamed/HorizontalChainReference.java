/*
 * Builds the links of a horizontal chain from its ordered references. Each reference's constraint
 * first goes through u(). The first reference is then linked to the first non-null of four outer
 * targets, each adjacent pair is linked in both directions with per-id margins, and the last
 * reference is linked to the first non-null of another four targets. Bias and chain style are
 * applied to the first reference only.
 */
package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;

/**
 * Support for Horizontal Chain
 */
public class HorizontalChainReference extends ChainReference {

    /**
     * Constructs a horizontal chain reference from a state
     */
    public HorizontalChainReference(androidx.constraintlayout.core.state.d state) {
        super(state, androidx.constraintlayout.core.state.d.d_2.HORIZONTAL_CHAIN);
    }

    /**
     * Applies the chain's constraints to its references
     */
    @Override
    public void apply() {
        // Every reference is passed through u() before any linking happens.
        for (Object o_ref : references) {
            state.d(o_ref).u();
        }
        ConstraintReference mFirst = null;
        ConstraintReference mLast = null;
        for (Object o_ref : references) {
            ConstraintReference ref = state.d(o_ref);
            // Only the first reference gets this outer link. The first non-null of O, P, K and L
            // is used: O and K go through i0 and P and L through h0, with margins m and s for the
            // first pair and k and q for the second.
            if (mFirst == null) {
                if (O != null) {
                    ref.i0(O).J(m).L(s);
                } else if (P != null) {
                    ref.h0(P).J(m).L(s);
                } else if (K != null) {
                    ref.i0(K).J(k).L(q);
                } else if (L != null) {
                    ref.h0(L).J(k).L(q);
                } else {
                    // When no outer target is set, the first reference links through i0 to d.k,
                    // using the pre margin and pre gone margin stored under its id string.
                    String id = ref.getKey().toString();
                    ref.i0(androidx.constraintlayout.core.state.d.k)
                            .K(getPreMargin(id))
                            .M(getPreGoneMargin(id));
                }
                mFirst = ref;
            }

            // Each adjacent pair is linked both ways. The previous reference links to the current
            // key with its post margins, and the current one links to the previous key with its
            // pre margins.
            if (mLast != null) {
                String idLast = mLast.getKey().toString();
                String id = ref.getKey().toString();

                mLast.A(ref.getKey())
                        .K(getPostMargin(idLast))
                        .M(getPostGoneMargin(idLast));

                ref.h0(mLast.getKey())
                        .K(getPreMargin(id))
                        .M(getPreGoneMargin(id));
            }
            // A weight of -1 means no weight; any other value is passed to a0.
            float weight = getWeight(o_ref.toString());
            if (weight != -1) {
                ref.a0(weight);
            }
            mLast = ref;
        }
        // The last reference mirrors the first one, using the first non-null of Q, R, M and N, or
        // else linking through z to d.k with its post margins. With a single reference, that
        // reference is both first and last.
        if (mLast != null) {
            if (Q != null) {
                mLast.A(Q).J(n).L(t);
            } else if (R != null) {
                mLast.z(R).J(n).L(t);
            } else if (M != null) {
                mLast.A(M).J(l).L(r);
            } else if (N != null) {
                mLast.z(N).J(l).L(r);
            } else {
                String id = mLast.getKey().toString();
                mLast.z(androidx.constraintlayout.core.state.d.k)
                        .K(getPostMargin(id))
                        .M(getPostGoneMargin(id));
            }
        }

        // A bias of 0.5 is never set on the first reference. A style outside the three listed
        // cases adds no Z call.
        if (mFirst != null) {
            if (bias != 0.5f) {
                mFirst.F(bias);
            }
            // chain styles: 0 spread, 1 spread inside, 2 packed
            switch (style) {
                case PACKED: {
                    mFirst.Z(2);
                }
                break;
                case SPREAD_INSIDE: {
                    mFirst.Z(1);
                }
                break;
                case SPREAD: {
                    mFirst.Z(0);
                }
                break;
            }
        }
    }
}
