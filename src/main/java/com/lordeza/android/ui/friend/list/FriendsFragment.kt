/*
 * Runs the friend list screen, wiring a RecyclerView, swipe-to-refresh, a loading view and an
 * empty view to a FriendsPresenter that reports back through the FriendListView callbacks. Search
 * text comes from the hosting FriendsActivity's observable. A tap goes from the adapter to the
 * presenter, which calls showMessage to open FriendViewActivity for that friend. The presenter is
 * created last in onViewCreated, after the adapter exists, because showFriends and showError
 * dereference the adapter with !!.
 */
package com.lordeza.android.ui.friend.list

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
import app.error.ConnectionError
import app.image.bindView as find
import app.recycler.decor.DividerDecoration
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterFragment
import com.lordeza.android.ui.friend.FriendsView
import com.lordeza.android.ui.friend.list.view.FriendViewActivity

class FriendsFragment : BasePresenterFragment<FriendsPresenter>(), FriendListView {

    companion object {

        fun newInstance(): Fragment = FriendsFragment()
    }

    /**
     * This binds the same id as mFriendsRecyclerView, so showLoading and hideLoading toggle the
     * list itself; the empty view is never hidden by them.
     */
    val mContentView by find<View>(R.id.friends__friends_list)
    val mLoadingView by find<View>(R.id.loading_view)
    val mEmptyView by find<TextView>(R.id.friends__empty_view)
    val mFriendsRefresh by find<SwipeRefreshLayout>(R.id.friends__refresh)
    val mFriendsRecyclerView by find<RecyclerView>(R.id.friends__friends_list)
    private var adapter: FriendListAdapter? = null

    /**
     * The cast throws ClassCastException if the host is not a FriendsActivity.
     */
    override val searchQuery: rx.Observable<String>
        get() = (activity as FriendsActivity).mFilterValueSubscription

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_friends, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda reads presenter only when a row is clicked, so it works even though presenter
        // is assigned a few lines later.
        adapter = FriendListAdapter(context!!) { presenter.onFriendClicked(it) }
        mFriendsRecyclerView.setHasFixedSize(true)
        mFriendsRecyclerView.addItemDecoration(DividerDecoration.Builder(view.context)
                .setColorRes(R.color.divider)
                .setHeightRes(R.dimen.divider_height)
                .setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
                .build())
        mFriendsRecyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        mFriendsRecyclerView.setAdapter(adapter)
        mFriendsRefresh.setColorSchemeResources(R.color.refresh_color_2)
        // The spinner started by the gesture is stopped in showFriends or showError.
        mFriendsRefresh.setOnRefreshListener { presenter.refresh() }
        // The application must implement AppComponent or this cast throws.
        val component = activity!!.application as AppComponent
        presenter = FriendsPresenter(component, this)
    }

    override fun releaseViews() {}

    override fun showLoading() {
        mContentView.setVisibility(View.GONE)
        mLoadingView.setVisibility(View.VISIBLE)
    }

    override fun hideLoading() {
        mLoadingView.setVisibility(View.GONE)
        mContentView.setVisibility(View.VISIBLE)
    }

    override fun showFriends(friends: List<FriendItemView>) {
        mFriendsRefresh.setRefreshing(false)
        adapter?.setItems(friends)
        // The text is reset on every result because showError may have left the connection-problem
        // text in place.
        mEmptyView.setText(R.string.friends__label__empty_view)
        mEmptyView.setVisibility(if (adapter!!.items.isNotEmpty()) View.GONE else View.VISIBLE)
    }

    override fun showError(error: Throwable) {
        mLoadingView.setVisibility(View.GONE)
        mContentView.setVisibility(View.VISIBLE)
        mFriendsRefresh.setRefreshing(false)
        mEmptyView.setText(R.string.common__error__connection_problem)
        // With rows already shown, an error leaves the list visible and shows no empty view; only
        // the activity notice below appears.
        mEmptyView.setVisibility(if (adapter!!.items.isEmpty()) View.VISIBLE else View.GONE)
        // ConnectionError gets the activity's connection notice and any other error a snackbar.
        // The as? cast means a host that is not a FriendsView shows neither.
        if (error is ConnectionError) {
            (activity as? FriendsView)?.showConnectionError()
        } else {
            (activity as? FriendsView)?.showSnackbar(R.string.friends__error__fail_to_load_friends)
        }
    }

    override fun showMessage(friendId: String) {
        val intent = Intent(activity, FriendViewActivity::class.java)
        // The receiving activity reads the id back with the same friendIdExtraKey.
        intent.putExtra(FriendViewActivity.friendIdExtraKey, friendId)
        startActivity(intent)
    }
}
