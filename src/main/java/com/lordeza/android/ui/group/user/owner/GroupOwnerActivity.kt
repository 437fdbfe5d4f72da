/*
 * Shows a group's users in two tabs, Added and Requests, whose pages come from
 * GroupOwnerPagerAdapter built with a group id read from the launching intent. onCreate sets up
 * the toolbar, pager, custom tab views and tab listener, then creates the presenter. Search text
 * typed in the toolbar's SearchView goes through GroupOwnerSearchListener into
 * mFilterValueSubscription, and fragments read it through getFilterValues. hideLoading refreshes
 * the Added fragment when it is attached.
 */
package com.lordeza.android.ui.group.user.owner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.ErrorDialogFragment
import com.lordeza.android.ui.friend.FriendsView
import com.lordeza.android.ui.group.GroupViewActivity
import com.lordeza.android.ui.group.user.owner.added.GroupOwnerAddedFragment
import rx.subjects.PublishSubject
import rx.Observable

class GroupOwnerActivity : BasePresenterActivity<GroupOwnerLifecycleComponent>(), FriendsView {

    /**
     * Each of these getters calls findViewById on every access, so they return the views only
     * after setContentView has run in onCreate.
     */
    private val mCoordinatorLayout: CoordinatorLayout
        get() {
            return findViewById(R.id.group_owner_coordinator_layout)
        }
    /**
     * Request code given to ErrorDialogFragment when the connection error dialog is shown.
     */
    private val errorRequestCode = 999
    private val mToolbar: Toolbar
        get() {
            return findViewById(R.id.tbGroupOwner)
        }
    internal val mTabs: TabLayout
        get() {
            return findViewById(R.id.group_owner_tab_layout)
        }
    private val mPager: ViewPager
        get() {
            return findViewById(R.id.group_owner_view_pager)
        }
    /**
     * A PublishSubject passes on only values emitted after a subscriber subscribes, so earlier
     * search text is not replayed to late subscribers.
     */
    internal val mFilterValueSubscription = PublishSubject.create<String>()

    private var pagerAdapter: GroupOwnerPagerAdapter? = null

    override fun showConnectionError() {
        ErrorDialogFragment.show(
            supportFragmentManager,
            errorRequestCode,
            R.string.common__error__connection_problem,
            R.string.common__label__ok
        )
    }

    override fun showSnackbar(@StringRes message: Int) {
        Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Returns the subject typed as an Observable, so callers can subscribe but cannot emit.
     */
    fun getFilterValues(): Observable<String> = mFilterValueSubscription

    /**
     * Hides nothing itself: it looks for an attached GroupOwnerAddedFragment and calls refresh on
     * it, and does nothing when no such fragment is attached.
     */
    override fun hideLoading() {
        supportFragmentManager
            .run {
                (fragments.find { fragment ->
                    fragment is GroupOwnerAddedFragment
                } as? GroupOwnerAddedFragment)
                    ?.refresh()
            }
    }

    private fun addTabListener() = mTabs.addOnTabSelectedListener(GroupOwnerTabListener(this))

    /**
     * Must run after setupWithViewPager has created the tabs, or getTabAt returns null and the !!
     * throws. Tab 1 starts at 0.7 alpha so it looks unselected, the same value
     * GroupOwnerTabListener uses, while tab 0 stays at full alpha.
     */
    private fun addTabViews() {
        val v1 = LayoutInflater.from(this).inflate(R.layout.tab_view, null) as View
        val tv = v1.findViewById<TextView>(R.id.tvTabViewText)
        val iv = v1.findViewById<ImageView>(R.id.ivTabViewImage)
        tv.setText(R.string.group_owner_label_added)
        iv.setImageResource(R.drawable.ic_people_black)
        mTabs.getTabAt(0)!!.setCustomView(v1)

        val v2 = LayoutInflater.from(this).inflate(R.layout.tab_view, null) as View
        val text2 = v2.findViewById<TextView>(R.id.tvTabViewText)
        val image2 = v2.findViewById<ImageView>(R.id.ivTabViewImage)
        text2.setText(R.string.group_owner_label_requests)
        image2.setImageResource(R.drawable.ic_account_plus)
        text2.setAlpha(0.7f)
        image2.setAlpha(0.7f)
        mTabs.getTabAt(1)!!.setCustomView(v2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_group_owner)

        mToolbar.setTitle(R.string.group_owner_label_users)

        setSupportActionBar(mToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // With the action "village_open_group_request" the group id comes from the
        // "requested_group" extra; any other action reads it from the groupIdArg extra.
        val mGroupId = if (intent.action == "village_open_group_request")
            intent.getStringExtra("requested_group")
        else
            intent.getStringExtra(GroupViewActivity.groupIdArg)
        pagerAdapter = GroupOwnerPagerAdapter(this, supportFragmentManager, mGroupId)

        mPager.adapter = pagerAdapter

        mTabs.setupWithViewPager(mPager)
        addTabViews()
        // The listener is added after the custom views exist, because it changes their alpha when
        // a tab is selected or unselected.
        addTabListener()

        // When groupTabArg is "Request", the activity opens on the Requests page at index 1.
        // setScrollPosition moves the tab indicator and setCurrentItem switches the page.
        if (intent.getStringExtra(GroupViewActivity.groupTabArg) == "Request") {
            mTabs.setScrollPosition(1, 0f, true)
            mPager.setCurrentItem(1)
        }

        // The presenter is created last; its init block injects its dependencies.
        val presenter = GroupOwnerLifecycleComponent(this)
        setPresenter(presenter)
    }

    /**
     * Tints the search icon tomato and sends every change of the query text to
     * GroupOwnerSearchListener. When menu is null, nothing is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.groups_actions, this)
            val searchItem: MenuItem = findItem(R.id.groups_action__search)
            androidx.core.graphics.drawable.DrawableCompat.setTint(
                searchItem.getIcon(),
                ResourcesCompat.getColor(getResources(), R.color.tomato, getTheme())
            )
            (searchItem.getActionView() as SearchView)
                .setOnQueryTextListener(GroupOwnerSearchListener(this@GroupOwnerActivity))

        }
        return super.onCreateOptionsMenu(menu)
    }
}
