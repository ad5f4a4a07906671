/*
 * Adapts Android's Filter to a cursor source: performFiltering runs the callback query, and
 * publishResults hands the new cursor back through changeCursor. All cursor handling lives in the
 * callbacks.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

@SuppressWarnings("WeakerAccess")
class CursorFilter extends Filter {
    CursorFilterCallbacks callbacks;

    CursorFilter(CursorFilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return this.callbacks.convertToString((Cursor)resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = this.callbacks.runQuery(constraint);
        FilterResults results = new FilterResults();
        // A null query result becomes a count of 0 with null values, which publishResults then
        // ignores.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        Cursor cursor = this.callbacks.getCursor();
        // Swaps the cursor only when the result is non-null and differs from the current one. A
        // failed query keeps the old cursor, and the same cursor is never re-set.
        if (filterResults.values != null && filterResults.values != cursor) {
            this.callbacks.changeCursor((Cursor)filterResults.values);
        }

    }

    @SuppressWarnings("WeakerAccess")
    interface CursorFilterCallbacks {
        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence constraint);

        void changeCursor(Cursor cursor);

        Cursor getCursor();
    }
}
