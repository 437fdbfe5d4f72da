/*
 * Supplies the two pages of GroupOwnerActivity, both made for the same group id pk.
 */
package com.lordeza.android.ui.group.user.owner

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lordeza.android.ui.group.user.owner.added.GroupOwnerAddedFragment
import com.lordeza.android.ui.group.user.owner.injection.GroupOwnerRequestsFragment

class GroupOwnerPagerAdapter(
    ctx: Context,
    fragmentManager: FragmentManager,
    pk : String
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Both fragments are created once, with the adapter, and getItem returns those same instances.
     * Index 0 is Added and index 1 is Requests, which addTabViews and the Request tab jump rely
     * on.
     */
    private val tabs = arrayOf(
        Pair("Added", GroupOwnerAddedFragment.newInstance(pk)),
        Pair("Requests", GroupOwnerRequestsFragment.newInstance(pk))
    )

    override fun getPageTitle(i: Int): CharSequence? {
        return tabs[i].first
    }

    override fun getItem(i: Int): Fragment {
        return tabs[i].second
    }

    override fun getCount(): Int {
        return tabs.size
    }
}
