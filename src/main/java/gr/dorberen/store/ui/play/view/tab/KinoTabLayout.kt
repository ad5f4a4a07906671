/*
 * Builds a TabLayout with one tab per entry of a fixed three-item list, each showing an inflated
 * custom view whose icon swaps between that entry's unselected and selected image resources. Tabs
 * are added in init before the selection listener is attached, and the listener looks up list
 * entries by tab position, so list order is tab order. A selected tab's tag is dispatched by its
 * type to one of three callbacks on an optional external listener. selectTabAt selects a tab from
 * code and ignores indexes outside the tab range.
 */
package gr.dorberen.store.ui.play.view.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import gr.dorberen.store.R
import unnamed.EmailFlowListener
import unnamed.LabelledResourceEvent
import unnamed.LobbyDefaultRoute
import unnamed.MyBetsTabDestination
import unnamed.ToggleResourcePair

/**
 * The tab layout for the Kino game
 * It has 3 tabs
 * [MyBetsTabDestination] = The My bets tab
 * [LobbyDefaultRoute]
 * [LabelledResourceEvent]
 */
class KinoTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    /**
     * Optional; while it is null, selecting a tab only swaps icons.
     */
    var onKinoTabSelectedListener: EmailFlowListener? = null

    /**
     * Position in this list is the tab position, since both listener callbacks and selectTabAt
     * index it directly.
     */
    private val kinoTabs = listOf(MyBetsTabDestination(), LobbyDefaultRoute(), LabelledResourceEvent())

    init {
        // Adding tabs before attaching the listener means building the tabs triggers no icon swaps
        // or external callbacks.
        initTabs()
    }

    private fun addTabSelectedListener() {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                if (tab != null) {
                    setTabImageResource(tab, kinoTabs[tab.position].selectedResource)
                    // The tag is the list entry stored in addKinoTabs.
                    onKinoTabSelected(tab.tag as ToggleResourcePair)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                if (tab != null) {
                    // Restores the unselected icon of the tab that lost selection.
                    setTabImageResource(tab, kinoTabs[tab.position].unselectedResource)
                }
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
    }

    private fun setTabImageResource(tab: Tab, imgResource: Int) {
        // If the tab has no custom view or the view has no tab_icon, nothing changes.
        tab.customView?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(imgResource)
    }

    private fun addKinoTabs() {
        for (kinoTab in kinoTabs) {
            val tab = newTab()
            val unselectedResource = kinoTab.unselectedResource
            val view = View.inflate(context, R.layout.item_kino_tab, null)
            (view.findViewById<ImageView>(R.id.tab_icon)).setImageResource(unselectedResource)
            tab.setCustomView(view)
            tab.tag = kinoTab
            addTab(tab)
        }
    }

    private fun initTabs() {
        addKinoTabs()
        addTabSelectedListener()
    }

    private fun onKinoTabSelected(kinoTab: ToggleResourcePair) {
        when (kinoTab) {
            is MyBetsTabDestination -> onKinoTabSelectedListener?.onPrimaryClick()
            is LobbyDefaultRoute -> onKinoTabSelectedListener?.onDismiss()
            is LabelledResourceEvent -> onKinoTabSelectedListener?.onSecondaryClick()
        }
    }

    fun selectTabAt(index: Int) {
        // With three tabs, an index of -1 or 3 returns without changing anything.
        if (index < 0 || index >= tabCount) {
            return
        }
        val tab = getTabAt(index)
        val kinoTab = kinoTabs[index]
        // The icon is set directly because selecting an already selected tab only reaches
        // onTabReselected, which does nothing.
        tab?.customView?.findViewById<ImageView>(R.id.tab_icon)?.setImageResource(kinoTab.selectedResource)
        tab?.select()
    }
}
