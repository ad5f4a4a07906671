/*
 * Lays out the elements of o0 as a vertical chain. A first pass calls v() on each element's
 * reference. The second pass attaches the first element to S, else T, else the state's k
 * reference, and links each consecutive pair in both directions, applying any recorded weight.
 * Finally it attaches the last element to V, else W, else k, and puts the bias and chain style on
 * the first element. A single element is both first and last, so it is attached at both ends.
 */
package unnamed;

import androidx.constraintlayout.core.state.ConstraintReference;

public class VerticalChainConstraints extends wX {
    public VerticalChainConstraints(androidx.constraintlayout.core.state.d state) {
        super(state, androidx.constraintlayout.core.state.d.d_2.VERTICAL_CHAIN);
    }

    @Override
    public void apply() {
        // All elements go through v() before any linking starts, so the linking loop below runs
        // only after every element has been processed by this pass.
        for (Object object : this.o0) {
            this.m0.d(object).v();
        }

        ConstraintReference pixelDimension = null;
        ConstraintReference constraintWidget = null;
        for (Object object : this.o0) {
            ConstraintReference current = this.m0.d(object);
            // constraintWidget is null only on the first iteration, so this branch attaches the
            // first element alone.
            if (constraintWidget == null) {
                if (this.S != null) {
                    current.m0(this.S).J(this.o).L(u);
                } else if (this.T != null) {
                    current.l0(this.T).J(this.o).L(u);
                } else {
                    String keys = current.getKey().toString();
                    // When neither S nor T is set, the first element is attached to k, with
                    // margins looked up by its key through B0 and A0.
                    current.m0(androidx.constraintlayout.core.state.d.k).K(this.B0(keys)).M(this.A0(keys));
                }
                constraintWidget = current;
            }
            // pixelDimension holds the previous element. From the second element on, the previous
            // element is linked to the current one through q, with its own margins, and the
            // current element is linked back through l0 with the current key's margins.
            if (pixelDimension != null) {
                String keys2 = pixelDimension.getKey().toString();
                String keys3 = current.getKey().toString();
                pixelDimension.q(current.getKey()).K(this.z0(keys2)).M(this.y0(keys2));
                current.l0(pixelDimension.getKey()).K(this.B0(keys3)).M(this.A0(keys3));
            }
            float weight = this.C0(object.toString());
            // -1 means no weight is recorded for this element. Any other value, including 0, is
            // applied through d0.
            if (weight != -1.0f) {
                current.d0(weight);
            }
            pixelDimension = current;
        }

        // After the loop, pixelDimension is the last element. It is null only when o0 is empty, in
        // which case no end attachment, bias or style is applied.
        if (pixelDimension != null) {
            if (this.V != null) {
                pixelDimension.q(this.V).J(this.p).L(v);
            } else if (this.W != null) {
                pixelDimension.p(this.W).J(this.p).L(v);
            } else {
                String keys4 = pixelDimension.getKey().toString();
                pixelDimension.p(androidx.constraintlayout.core.state.d.k).K(this.z0(keys4)).M(this.y0(keys4));
            }
        }

        if (constraintWidget != null) {
            // q0 is called only when the bias differs from 0.5.
            if (this.q0 != 0.5f) {
                constraintWidget.q0(this.q0);
            }
            // the chain style is stored on the first element: 0 spread, 1 spread inside, 2 packed
            switch (this.w0) {
                case SPREAD: {
                    constraintWidget.c0(0);
                    return;
                }
                case SPREAD_INSIDE: {
                    constraintWidget.c0(1);
                    return;
                }
                case PACKED: {
                    constraintWidget.c0(2);
                    return;
                }
                default:
                    // Any other chain style leaves c0 uncalled on the first element.
                    break;
            }
        }
    }
}
