/*
 * View binding for the play_columns layout. inflate creates the layout and can attach it to a
 * parent, and bind finds the ten required child views by id. bind builds a binding only when every
 * child is found; the first missing one stops it with a NullPointerException naming that view's
 * resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gr.dorberen.store.ui.play.columns.view.ColumnsDepictionView;
import gr.dorberen.store.ui.play.columns.view.ColumnsSelectionView;
import gr.dorberen.store.ui.play.columns.view.ColumnsStatisticsView;

public final class PlayColumnsBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so bind casts the root view, and a layout with any other root
     * type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ColumnsDepictionView depictionView;

    public final TextView depictionTitle;

    public final ColumnsSelectionView selectionView;

    public final TextView selectionTitle;

    public final ColumnsStatisticsView statisticsView;

    public final View dividerView;

    public final TextView statisticsTitle;

    public final Guideline guideline;

    public final TextView footerTitle;

    public final ComposeView composeView;

    private PlayColumnsBinding(ConstraintLayout rootView, ColumnsDepictionView depictionView,
                               TextView depictionTitle, ColumnsSelectionView selectionView,
                               TextView selectionTitle, ColumnsStatisticsView statisticsView,
                               View dividerView, TextView statisticsTitle, Guideline guideline,
                               TextView footerTitle, ComposeView composeView) {
        this.rootView = rootView;
        this.depictionView = depictionView;
        this.depictionTitle = depictionTitle;
        this.selectionView = selectionView;
        this.selectionTitle = selectionTitle;
        this.statisticsView = statisticsView;
        this.dividerView = dividerView;
        this.statisticsTitle = statisticsTitle;
        this.guideline = guideline;
        this.footerTitle = footerTitle;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PlayColumnsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static PlayColumnsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always inflates without attaching, then adds the view itself when asked. A true
        // attachToRoot therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.play_columns, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static PlayColumnsBinding bind(View rootView) {
        // id always holds the id currently being looked up. When a lookup fails, the error below
        // names exactly that view. For example, if selectionView is missing, id is
        // R.id.selectionView when the chain stops.
        int id = R.id.depictionView;
        // Each cast throws ClassCastException if a view with this id exists but has a different
        // type. That error is separate from the missing-view error.
        ColumnsDepictionView depictionView = (ColumnsDepictionView)ViewBindings.findChildViewById(rootView, id);
        if (depictionView != null) {
            id = R.id.depictionTitle;
            TextView depictionTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (depictionTitle != null) {
                id = R.id.selectionView;
                ColumnsSelectionView selectionView = (ColumnsSelectionView)ViewBindings.findChildViewById(rootView, id);
                if (selectionView != null) {
                    id = R.id.selectionTitle;
                    TextView selectionTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (selectionTitle != null) {
                        id = R.id.statisticsView;
                        ColumnsStatisticsView statisticsView = (ColumnsStatisticsView)ViewBindings.findChildViewById(rootView, id);
                        if (statisticsView != null) {
                            id = R.id.dividerView;
                            // The divider is kept as a plain View, so no cast is needed.
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null) {
                                id = R.id.statisticsTitle;
                                TextView statisticsTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (statisticsTitle != null) {
                                    id = R.id.guideline;
                                    Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                                    if (guideline != null) {
                                        id = R.id.footerTitle;
                                        TextView footerTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if (footerTitle != null) {
                                            id = R.id.composeView;
                                            ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(rootView, id);
                                            if (composeView != null) {
                                                // All ten children were found, so this is the only
                                                // path that returns.
                                                return new PlayColumnsBinding((ConstraintLayout)rootView,
                                                        depictionView, depictionTitle, selectionView,
                                                        selectionTitle, statisticsView, dividerView,
                                                        statisticsTitle, guideline, footerTitle, composeView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup. It turns the numeric id into its resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
