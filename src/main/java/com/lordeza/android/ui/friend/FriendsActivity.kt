/*
 * Hosts the friends screen: a toolbar with an up button and a search action, plus tabs backed by a
 * two-page pager. onCreate wires the layout, pager and tabs, then attaches a FriendsPresenter. The
 * options menu pushes search text into a shared subject, which the pages can read as a filter. The
 * view callbacks report connection errors through a dialog and messages through a long snackbar
 * anchored on the coordinator layout.
 */
package com.lordeza.android.ui.friend

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.image.bindView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.ErrorDialogFragment
import com.lordeza.android.ui.group.SearchQueryListener
import rx.subjects.PublishSubject

class FriendsActivity : BasePresenterActivity<FriendsPresenter>(), FriendsView {

    // Request code of the connection error dialog
    private val requestCode = 999

    private val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.friends__coordinator_layout)

    private val mToolbar: Toolbar by bindView(R.id.toolbar)

    private val mTabs: TabLayout by bindView(R.id.friends__tab_layout)

    private val mPager: ViewPager by bindView(R.id.friends__view_pager)

    /** The search item's text, which both tabs filter by, as on a group owner's screen. */
    internal val mFilterValueSubscription = PublishSubject.create<String>()

    override fun hideLoading() {
    }

    override fun showConnectionError() {
        ErrorDialogFragment.show(
            supportFragmentManager,
            requestCode,
            R.string.common__error__connection_problem,
            R.string.common__label__ok
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first, since the bound views used below are looked up by id inside it.
        setContentView(R.layout.activity_friends)
        setSupportActionBar(mToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        val adapter = FriendsPagerAdapter(this, supportFragmentManager)
        mPager.adapter = adapter
        // This runs after the adapter is set, so the tabs take their titles from the adapter's
        // getPageTitle.
        mTabs.setupWithViewPager(mPager)
        setPresenter(FriendsPresenter(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reuses the groups menu. The cast throws if the search item's action view is not a
        // SearchView, and query changes go through SearchQueryListener into the subject.
        menuInflater.inflate(R.menu.groups_actions, menu)
        (menu.findItem(R.id.groups_action__search).actionView as SearchView)
            .setOnQueryTextListener(SearchQueryListener(mFilterValueSubscription))
        return super.onCreateOptionsMenu(menu)
    }

    override fun showSnackbar(messageResId: Int) {
        Snackbar.make(mCoordinatorLayout, messageResId, Snackbar.LENGTH_LONG).show()
    }

}
