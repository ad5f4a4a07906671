/*
 * Binds a ConstraintLayout root to three child views (a bet area, a bet button and a label) and
 * exposes them as typed fields. The constructor is private, so bind is the only way to build one.
 * It either returns a complete binding or throws.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import gr.dorberen.store.ui.bets.view.betarea.BetAreaView;

public final class BetAreaBinding implements NY5 {
    private final ConstraintLayout rootView;

    public final BetAreaView betArea;

    public final MaterialButton betButton;

    public final TextView label;

    private BetAreaBinding(ConstraintLayout rootView, BetAreaView betArea, MaterialButton betButton, TextView label) {
        this.rootView = rootView;
        this.betArea = betArea;
        this.betButton = betButton;
        this.label = label;
    }

    public static BetAreaBinding bind(View view) {
        int id = R.id.betArea;
        BetAreaView betArea = (BetAreaView) OY5.a(view, id);
        if (betArea != null) {
            // id is reassigned before each lookup, so on failure it still names the child whose
            // lookup returned null.
            id = R.id.betButton;
            MaterialButton betButton = (MaterialButton) OY5.a(view, id);
            if (betButton != null) {
                id = R.id.label;
                TextView label = (TextView) OY5.a(view, id);
                if (label != null) {
                    // The cast throws ClassCastException if the given root view is not a
                    // ConstraintLayout.
                    return new BetAreaBinding((ConstraintLayout) view, betArea, betButton, label);
                }
            }
        }
        // id holds the first view that could not be found
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
