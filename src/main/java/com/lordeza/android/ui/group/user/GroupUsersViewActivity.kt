/*
 * Hosts the group users screen and implements the view the presenter drives. onCreate builds the
 * list, its adapter and the scroll and refresh listeners, then creates the presenter with the
 * group id from the intent. User actions reach the presenter as row clicks, last visible
 * positions, reload requests and search text. The presenter answers through showLoading,
 * showContent and showError, which toggle the loading and content views, fill the adapter and set
 * the empty-view text. A successful sign-in result makes the presenter retry.
 */
package com.lordeza.android.ui.group.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import com.lordeza.android.ui.profile.ProfileActivity
import com.lordeza.android.ui.signin.SignInActivity
import com.lordeza.android.ui.user.UserProfileViewActivity
import rx.subjects.PublishSubject
import rx.Observable
import app.error.ConnectionError
import app.image.Navigator
import app.image.bindView

class GroupUsersViewActivity :
    BasePresenterActivity<GroupUsersPresenter>(),
    GroupUsersView {

    companion object {
        /**
         * Intent extra key for the group id read in onCreate.
         */
        val groupIdArg = "arg.group_id"
        /**
         * Request code that onActivityResult matches to detect the sign-in flow started by
         * requireSignIn.
         */
        private val REQUEST_SIGN_IN = 100
    }

    /**
     * Search text changes are pushed here and handed out by getFilterValue. A PublishSubject
     * replays nothing, so the presenter does not see text typed before it subscribes.
     */
    private val filterValueSubscription: PublishSubject<String> = PublishSubject.create()

    val usersRecyclerView: RecyclerView by bindView(R.id.group_users_view__users_list)

    val coordinatorLayout: CoordinatorLayout by bindView(R.id.group_users_view__coordinator_layout)

    val usersRefreshControl: SwipeRefreshLayout by bindView(R.id.group_users_view__refresh)

    val emptyView: TextView by bindView(R.id.group_users_view__empty_view)

    val contentView: View by bindView(R.id.group_users_view__refresh)

    val loadingView: View by bindView(R.id.loading_view)

    /**
     * Message for the empty view. showContent picks it from the list status, and it stays as it is
     * when a later status does not set it.
     */
    private var emptyText = ""
    /**
     * Only used as the number in the too-short search message; the presenter replaces it through
     * setFilterMinLength.
     */
    private var filterMinLength = 3

    /**
     * Created in onCreate. showError dereferences it with !!, so it must not run before onCreate.
     */
    private var adapter: GroupUsersAdapter? = null

    override fun getFilterValue(): Observable<String> {
        return filterValueSubscription
    }

    override fun requireSignIn() {
        val signInIntent = Intent(this, SignInActivity::class.java)
        startActivityForResult(signInIntent, REQUEST_SIGN_IN)
    }

    override fun openOwnProfile() {
        val profileActivityIntent = Intent(this, ProfileActivity::class.java)
        startActivity(profileActivityIntent)
    }

    override fun openUserProfile(userId: String) {
        val intent = Intent(this, UserProfileViewActivity::class.java)
        intent.putExtra(UserProfileViewActivity.userIdKey, userId)
        startActivity(intent)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a successful sign-in retries; cancelling leaves the screen as it was.
        if (requestCode == REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
            presenter.onRetry()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_users_view)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        usersRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        usersRecyclerView.setHasFixedSize(true)
        usersRecyclerView.addItemDecoration(
            app.recycler.decor.DividerDecoration.Builder(this)
                .setColorRes(R.color.divider)
                .setHeightRes(R.dimen.divider_height)
                .setSize(resources.getDimensionPixelSize(R.dimen.divider_margin_subjects), 0)
                .build()
        )
        // Row clicks are passed to the presenter with the clicked item.
        adapter = GroupUsersAdapter(this) { presenter.onItemClicked(it) }
        usersRecyclerView.adapter = adapter
        usersRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll event reports the last visible adapter position. The cast holds
                // because a LinearLayoutManager is set above.
                getPresenter().onScrolled((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
            }
        })

        usersRefreshControl.setColorSchemeResources(R.color.refresh_color_2)
        usersRefreshControl.setOnRefreshListener {
            presenter.requestReload()
        }
        // The presenter is created last, after the adapter and listeners it calls back into
        // already exist.
        val groupId = intent.getStringExtra(groupIdArg)
        // The application context must implement AppComponent, or this cast throws.
        setPresenter(GroupUsersPresenter(applicationContext as AppComponent, groupId, this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.group_users, menu)

        menu!!.findItem(R.id.group_users_action__search)
            .also { searchItem ->
                DrawableCompat.setTint(searchItem.icon, ResourcesCompat.getColor(resources, R.color.tomato, theme))
                (searchItem.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String): Boolean {
                        // Each keystroke emits the full query text. Submitting emits nothing extra
                        // and is only consumed.
                        filterValueSubscription.onNext(newText)
                        return true
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        return true
                    }
                })
            }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setFilterMinLength(minLength: Int) {
        filterMinLength = minLength
    }

    override fun showContent() {
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
    }

    override fun showLoading() {
        contentView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    /**
     * For loaded and filtered lists the adapter gets the new users and the more-pages flag; only
     * the empty message differs. An UnrecoverableError clears the list and shows the
     * too-short-search message. Any other error goes to showError and returns before the shared
     * tail. An error status with no error object, or any other status, changes no list and runs
     * only the tail.
     */
    override fun showContent(users: ListContent<UserViewItem>) {
        when {
            users.status === ListContent.ContentStatus.loaded -> {
                emptyText = getString(R.string.group_users_view__label__empty_view)
                adapter?.setItems(users.content, users.hasMoreItems)
            }

            users.status === ListContent.ContentStatus.filtered -> {
                emptyText = getString(R.string.group_users_view__label__nothing_found)
                adapter?.setItems(users.content, users.hasMoreItems)
            }

            users.status === ListContent.ContentStatus.error -> {
                users.error?.let {
                    if (it is UnrecoverableError) {
                        emptyText = getString(R.string.group_users_view__error_message__search_phase_too_short, filterMinLength)
                        adapter?.setItems(emptyList<UserViewItem>(), false)
                    } else {
                        showError(it)
                        return
                    }
                }
            }
        }

        // Shared tail: stop the refresh spinner, and show the empty message only when the new
        // content is empty.
        showContent()
        usersRefreshControl.isRefreshing = false
        emptyView.text = emptyText
        emptyView.visibility = if (users.content.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showError(error: Throwable) {
        // The empty view appears only when no rows are loaded, so an error while paging keeps the
        // existing rows visible. Connection errors go to Navigator.showConnectionError and other
        // errors to a snackbar.
        showContent()
        usersRefreshControl.isRefreshing = false
        emptyView.setText(R.string.common__error__connection_problem)
        emptyView.visibility = if (adapter!!.items.isEmpty()) View.VISIBLE else View.GONE
        if (error is ConnectionError)
            Navigator.showConnectionError(this)
        else
            Snackbar.make(coordinatorLayout, R.string.group_users_view__error__fail_to_load_users, Snackbar.LENGTH_LONG).show()
    }
}
