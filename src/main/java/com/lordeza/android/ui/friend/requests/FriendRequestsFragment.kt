/*
 * Builds the friend-request screen: a RecyclerView with this adapter, dividers and
 * pull-to-refresh, driven by a FriendRequestsPresenter that receives this fragment as its view.
 * The presenter calls back through showLoading, showContent, showResults, showError and setQuery,
 * and reads filter text from the hosting FriendsActivity. onViewCreated creates the adapter before
 * the presenter, and showResults and showError dereference it with !!.
 */
package com.lordeza.android.ui.friend.requests

import com.lordeza.android.ui.friend.FriendsActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterFragment
import com.lordeza.android.ui.friend.FriendsView
import com.lordeza.android.ui.friend.request.view.FriendRequestViewActivity
import app.error.ConnectionError
import app.image.bindView
import app.recycler.decor.DividerDecoration
import rx.Observable

class FriendRequestsFragment : BasePresenterFragment<FriendRequestsPresenter>(), FriendSearchView {

    /**
     * Nullable because it is only created in onViewCreated, once a context is available.
     */
    private var adapter: FriendRequestAdapter? = null


    /**
     * Bound to the same view as mFriendsRecyclerView, so toggling content visibility shows or
     * hides the list itself.
     */
    val mContentView: View by bindView(R.id.friend_requests__requests_list)

    val mLoadingView: View by bindView(R.id.loading_view)

    /**
     * Serves as both the empty-list label and the error label; each caller sets its text before
     * showing it.
     */
    val mEmptyView: TextView by bindView(R.id.friend_requests__empty_view)

    val mFriendsRefresh: SwipeRefreshLayout by bindView(R.id.friend_requests__refresh)

    val mFriendsRecyclerView: RecyclerView by bindView(R.id.friend_requests__requests_list)

    /**
     * Hides the list and shows the spinner; showContent below does the reverse.
     */
    override fun showLoading() {
        mContentView.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
    }

    override fun showContent() {
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
    }

    /**
     * Throws unless the fragment is attached to a FriendsActivity.
     */
    override fun getQueryChanges(): Observable<String> = (activity as FriendsActivity).mFilterValueSubscription

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_friend_requests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FriendRequestAdapter(
            ctx = context!!,
            onFriendRequestClickListener = { presenter.onRequestItemClicked(it) }
        )

        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        mFriendsRecyclerView.setHasFixedSize(true)
        mFriendsRecyclerView.addItemDecoration(
            DividerDecoration.Builder(view.context)
                .setColorRes(R.color.divider)
                .setHeightRes(R.dimen.divider_height)
                .setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
                .build()
        )
        mFriendsRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mFriendsRecyclerView.adapter = adapter

        mFriendsRefresh.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2)
        // A swipe triggers a full re-fetch; the spinner is stopped later by showResults or
        // showError.
        mFriendsRefresh.setOnRefreshListener { presenter.reloadRequests() }

        // The cast throws unless the application implements AppComponent and the fragment is
        // attached.
        val appComponent = activity?.application as AppComponent

        setPresenter(FriendRequestsPresenter(
            componentsProvider = appComponent,
            view = this
        ))
    }

    override fun releaseViews() {}

    /**
     * Opens FriendRequestViewActivity with the given id under requestIdArgKey; the presenter
     * passes the clicked item's friendId.
     */
    override fun setQuery(requestId: String) {
        val intent = Intent(activity, FriendRequestViewActivity::class.java)
        intent.putExtra(FriendRequestViewActivity.requestIdArgKey, requestId)
        startActivity(intent)
    }

    override fun showResults(requests: List<RequestItemView>) {
        // The spinner is stopped whether or not the refresh was user-initiated.
        mFriendsRefresh.isRefreshing = false

        adapter?.replaceItems(requests)

        // Checked after the replacement, so an empty result shows the label and a non-empty one
        // hides it.
        mEmptyView.setText(R.string.friend_requests__label__empty_view)
        mEmptyView.visibility =
            if (adapter!!.items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showError(error: Throwable) {
        // The list container stays visible, so results already loaded remain on screen under the
        // error.
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE

        mFriendsRefresh.isRefreshing = false

        mEmptyView.setText(R.string.common__error__connection_problem)
        // The connection-problem text appears only when there is nothing else to show.
        mEmptyView.visibility =
            if (adapter!!.items.isEmpty())
                View.VISIBLE
            else
                View.GONE

        // `as?` makes both branches no-ops if the host is not a FriendsView.
        if (error is ConnectionError) {
            (activity as? FriendsView)?.showConnectionError()
        } else {
            (activity as? FriendsView)?.showSnackbar(R.string.friends__error__fail_to_load_friend_requests)
        }
    }

    companion object {

        /**
         * Takes no arguments; everything is loaded by the presenter.
         */
        fun newInstance(): Fragment = FriendRequestsFragment()
    }
}
