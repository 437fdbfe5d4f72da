/*
 * Supplies the friends screen's two pages, pairing each tab title with its fragment: the friends
 * list at position 0 and friend requests at 1.
 */
package com.lordeza.android.ui.friend

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lordeza.android.app.R
import com.lordeza.android.ui.friend.list.FriendsFragment
import com.lordeza.android.ui.friend.requests.FriendRequestsFragment

internal class FriendsPagerAdapter(
    ctx: Context,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(
    fragmentManager
) {

    /**
     * Both fragments are built once here, and getItem returns the same instances on every call. A
     * position outside 0..1 throws ArrayIndexOutOfBoundsException.
     */
    private val tabs = arrayOf(
        ctx.getString(R.string.friends__page__friends) to FriendsFragment.newInstance(),
        ctx.getString(R.string.friends__page__requests) to FriendRequestsFragment.newInstance()
    )

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].first
    }

    override fun getItem(position: Int): Fragment {
        return tabs[position].second
    }

    override fun getCount(): Int {
        return tabs.size
    }
}
