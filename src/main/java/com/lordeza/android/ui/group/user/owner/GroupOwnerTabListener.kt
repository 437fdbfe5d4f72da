/*
 * Sets a tab's custom label and icon to full alpha when the tab is selected and to 0.7 when it is
 * unselected. These values match the starting alpha set in GroupOwnerActivity.addTabViews.
 */
package com.lordeza.android.ui.group.user.owner

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lordeza.android.app.R

class GroupOwnerTabListener(private val activity: GroupOwnerActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabContentView = with(activity) {
            mTabs
                .getTabAt(tab!!.position)!!
                .customView
        }
        // Tabs without a custom view are left alone; tab must be non-null and at a valid position,
        // or the !! calls throw.
        if (tabContentView != null) {
            val text: TextView = tabContentView.findViewById(R.id.tvTabViewText)
            val image: ImageView = tabContentView.findViewById(R.id.ivTabViewImage)
            text.alpha = 1f
            image.alpha = 1f
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tabContentView = with(activity) {
            mTabs
                .getTabAt(tab!!.position)!!
                .customView
        }
        if (tabContentView != null) {
            val text: TextView = tabContentView.findViewById(R.id.tvTabViewText)
            val image: ImageView = tabContentView.findViewById(R.id.ivTabViewImage)
            text.alpha = 0.7f
            image.alpha = 0.7f
        }
    }
}
