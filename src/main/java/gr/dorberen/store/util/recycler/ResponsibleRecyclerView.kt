package gr.dorberen.store.util.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] that clears its [RecyclerView.Adapter] when it is
 * detached from the window.
 */
internal class ResponsibleRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the adapter and its views on detach; the list stays empty until an adapter is
        // set again.
        adapter = null
    }
}
