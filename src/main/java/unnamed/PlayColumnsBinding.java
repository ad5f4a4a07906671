package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import gr.dorberen.store.ui.play.columns.view.ColumnsDepictionView;
import gr.dorberen.store.ui.play.columns.view.ColumnsSelectionView;
import gr.dorberen.store.ui.play.columns.view.ColumnsStatisticsView;

/**
 * Holds the views of the play-columns layout. Every view is required.
 */
public final class PlayColumnsBinding implements ViewBinding {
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
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * attachToRoot needs a non-null parent, since addView is called on it.
     */
    public static PlayColumnsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always inflated unattached, so the result is the inflated view and not the parent. The
        // view is attached below if requested.
        View root = inflater.inflate(LayoutIds.playColumns, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Looks up the children in a fixed order and stops at the first missing one. If several are
     * missing, only the first is reported.
     */
    public static PlayColumnsBinding bind(View rootView) {
        // id is updated before each lookup, so after a failure it holds the id that was not found.
        int id = ViewIds.depictionView;
        ColumnsDepictionView depictionView = (ColumnsDepictionView)ViewBindings.findChildViewById(rootView, id);
        if (depictionView != null) {
            id = ViewIds.depictionTitle;
            TextView depictionTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (depictionTitle != null) {
                id = ViewIds.selectionView;
                ColumnsSelectionView selectionView = (ColumnsSelectionView)ViewBindings.findChildViewById(rootView, id);
                if (selectionView != null) {
                    id = ViewIds.selectionTitle;
                    TextView selectionTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (selectionTitle != null) {
                        id = ViewIds.statisticsView;
                        ColumnsStatisticsView statisticsView = (ColumnsStatisticsView)ViewBindings.findChildViewById(rootView, id);
                        if (statisticsView != null) {
                            id = ViewIds.dividerView;
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null) {
                                id = ViewIds.statisticsTitle;
                                TextView statisticsTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (statisticsTitle != null) {
                                    id = ViewIds.guideline;
                                    Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                                    if (guideline != null) {
                                        id = ViewIds.footerTitle;
                                        TextView footerTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if (footerTitle != null) {
                                            id = ViewIds.composeView;
                                            ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(rootView, id);
                                            if (composeView != null) {
                                                // rootView must be a ConstraintLayout. A child of
                                                // the wrong type fails earlier, at its own cast,
                                                // with ClassCastException.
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

        // getResourceName throws Resources.NotFoundException if the id has no resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
