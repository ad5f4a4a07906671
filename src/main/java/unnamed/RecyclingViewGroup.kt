/*
 * Binds holders to a small, capped set of child item views. obtain returns the holder's current
 * view, else a freed view, else a new view while the cap allows. Otherwise it takes a view away
 * from another holder in round-robin order. recycle unbinds and resets a view and marks it free.
 * The group measures to zero and ignores layout.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

class RecyclingViewGroup(context: Context) : ViewGroup(context) {

    /**
     * Caps the number of created views at five, because nextIndex never exceeds maxPoolSize - 1.
     */
    private val maxPoolSize = 5

    private val activeViews = mutableListOf<RecyclingItemView>()
    private val recycledViews = mutableListOf<RecyclingItemView>()

    private val holders = HolderRegistry()

    private var nextIndex = 1

    init {
        clipChildren = false

        // One view is created up front and listed as both active and free. The first obtain reuses
        // it, and creation starts at index 1.
        RecyclingItemView(context).also { view ->
            addView(view)
            activeViews.add(view)
            recycledViews.add(view)
        }

        setTag(ViewTagKeys.containerMarker, true)
    }

    fun recycle(holder: RecyclingHolder) {
        holder.releaseView()

        // A holder with no bound view returns here right after releasing.
        val view = holders.viewFor(holder) ?: return
        view.reset()
        holders.remove(holder)
        recycledViews.add(view)
    }

    fun obtain(holder: RecyclingHolder): RecyclingItemView {
        val activeView = holders.viewFor(holder)
        if (activeView != null) {
            return activeView
        }

        // Reuse a recycled view first; otherwise grow the pool or take over views in round-robin order.
        val view = recycledViews.removeFirstOrNull() ?: (
            if (nextIndex > activeViews.lastIndex) {
                RecyclingItemView(context).also { view ->
                    addView(view)
                    activeViews.add(view)
                }
            } else {
                val oldView = activeViews[nextIndex]
                val oldHolder = holders.holderFor(oldView)
                if (oldHolder != null) {
                    oldHolder.releaseView()
                    holders.remove(oldHolder)
                    oldView.reset()
                }
                oldView
            }
            ).also {
                // Example: new views are created as nextIndex goes from 1 to 4, and the fifth view
                // resets it to 0. Later obtains with no free view take over index 0, then 1, and
                // so on.
                if (nextIndex < maxPoolSize - 1) {
                    nextIndex += 1
                } else {
                    nextIndex = 0
                }
            }

        holders.put(holder, view)

        return view
    }

    /**
     * Zero size and a no-op onLayout mean this group never positions its children.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) = Unit

    override fun requestLayout() = Unit
}
