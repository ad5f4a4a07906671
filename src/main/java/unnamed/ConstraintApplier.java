/*
 * Constraint helpers. applyMatchParentConstraints fixes a MATCH_PARENT widget's edge variables in
 * the solver system to concrete positions, and hasFlag tests bit masks.
 */
package unnamed;

public class ConstraintApplier {

    static boolean[] flags = new boolean[3];

    /**
     * Pins a widget that matches its parent along an axis to the parent's edges minus its margins,
     * unless the parent wraps its content along that axis.
     */
    static void applyMatchParentConstraints(Jk0 layout, Zg2 system, Ik0 widget) {
        // Both markers are reset to -1 first and set to 2 only on an axis that actually gets
        // pinned.
        widget.t = -1;
        widget.u = -1;

        if (layout.Z[0] != Ik0.b.WRAP_CONTENT &&
                widget.Z[0] == Ik0.b.MATCH_PARENT) {

            int left = widget.O.g;

            // With widget.O.g and widget.Q.g both 16 and layout.Y() returning 300, left is 16 and
            // right is 284.
            int right = layout.Y() - widget.Q.g;

            widget.O.i = system.q(widget.O);
            widget.Q.i = system.q(widget.Q);

            system.f(widget.O.i, left);
            system.f(widget.Q.i, right);

            widget.t = 2;
            widget.R0(left, right);
        }

        if (layout.Z[1] != Ik0.b.WRAP_CONTENT &&
                widget.Z[1] == Ik0.b.MATCH_PARENT) {

            int top = widget.P.g;
            int bottom = layout.x() - widget.R.g;

            widget.P.i = system.q(widget.P);
            widget.R.i = system.q(widget.R);

            system.f(widget.P.i, top);
            system.f(widget.R.i, bottom);

            // The extra variable, offset by l0 from top, is fixed only when l0 is positive or
            // widget.X() returns 8.
            if (widget.l0 > 0 || widget.X() == 8) {
                widget.S.i = system.q(widget.S);
                system.f(widget.S.i, top + widget.l0);
            }

            widget.u = 2;
            widget.i1(top, bottom);
        }
    }

    /**
     * True only when every bit of flag is set in value. For example, value 6 with flag 2 is true,
     * value 6 with flag 5 is false, and a flag of 0 is always true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
