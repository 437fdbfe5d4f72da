/*
 * Shows the join requests of one group and lets the owner open, accept or reject each one.
 * onViewCreated builds the list, its scroll and refresh listeners, and the presenter for the
 * "group_pk" argument; the adapter calls back into that presenter. The presenter answers through
 * showProgress, showItems, showError and removeItemAt. The filter text comes from the host
 * GroupOwnerActivity, and the empty label depends on the status of the last content shown.
 */
package com.lordeza.android.ui.group.user.owner.injection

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
import app.recycler.decor.DividerDecoration
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterFragment
import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import com.lordeza.android.ui.friend.FriendsView
import com.lordeza.android.ui.group.user.owner.GroupOwnerActivity
import com.lordeza.android.ui.user.UserProfileViewActivity
import rx.Observable

/**
 * The "Requests" tab of the group owner screen: the requests to join the group of the "group_pk"
 * argument, each with accept and reject.
 */
class GroupOwnerRequestsFragment : BasePresenterFragment<GroupOwnerRequestsPresenter>(), GroupRequestsView, Refreshable {

    /**
     * Set by each showItems status, so the empty label matches why the list is empty; showError
     * writes its own label instead.
     */
    private var emptyText = ""
    private var adapter: GroupRequestsAdapter? = null
    /**
     * These views are looked up on every access through requireView, so using them after the view
     * is destroyed throws IllegalStateException.
     */
    private val mContentView: View get() = requireView().findViewById(R.id.group_owner_requests_list)
    private val mLoadingView: View get() = requireView().findViewById(R.id.loading_view)
    private val mEmptyView: TextView get() = requireView().findViewById(R.id.group_owner_requests_empty_view)
    private val mRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.group_owner_requests_refresh)

    /**
     * Nothing to release, because no view is cached in a field.
     */
    override fun releaseViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group_owner_requests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.group_owner_requests_list)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        list.layoutManager = layoutManager
        list.addItemDecoration(DividerDecoration.Builder(view.context).apply {
            setColorRes(R.color.divider)
            setHeightRes(R.dimen.divider_height)
            setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
        }.build())
        // Every scroll reports the last visible row, and the presenter decides whether to load
        // more.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                getPresenter().onScrolled(layoutManager.findLastVisibleItemPosition())
            }
        })
        mRefresh.setColorSchemeResources(R.color.refresh_color_2)
        mRefresh.setOnRefreshListener { getPresenter().reload() }
        // The application must implement AppComponent, or this cast fails.
        val app = requireActivity().application as AppComponent
        // newInstance sets "group_pk"; a fragment created without it throws here.
        val presenter = GroupOwnerRequestsPresenter(app, this, requireArguments().getString("group_pk")!!)
        // The row tap opens the requester's profile, and the two buttons accept or reject through
        // the presenter.
        adapter = GroupRequestsAdapter(requireContext(), presenter,
            { openRequest(it) },
            { getPresenter().accept(it) },
            { getPresenter().reject(it) }
        )
        list.adapter = adapter
        setPresenter(presenter)
    }

    override fun refresh() {
        // The spinner is turned on by hand because a programmatic refresh does not show it;
        // hideProgress turns it off.
        mRefresh.isRefreshing = true
        getPresenter().reload()
    }

    /**
     * The host must be GroupOwnerActivity, or this cast fails.
     */
    override fun filterChanges(): Observable<String> = (activity as GroupOwnerActivity).getFilterValues()

    override fun setFilter(filter: String) {}

    override fun showProgress() {
        mContentView.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        // Also stops the swipe spinner started by a pull or by refresh.
        mRefresh.isRefreshing = false
    }

    /**
     * Opens the profile of the user who asked to join.
     */
    override fun openRequest(item: GroupRequestItemView) {
        startActivity(Intent(context, UserProfileViewActivity::class.java).apply {
            putExtra(UserProfileViewActivity.userIdKey, item.friendId)
        })
    }

    override fun removeItemAt(position: Int) {
        // The item at the position is removed by identity; a null adapter, like an empty one,
        // makes the empty view visible.
        adapter?.run { removeItem(items[position]) }
        mEmptyView.visibility = if (adapter?.isEmpty != false) View.VISIBLE else View.GONE
    }

    /**
     * The adapter has no loading row of its own, so it is always given none.
     */
    override fun showItems(content: ListContent<GroupRequestItemView>) {
        // For both loaded and filtered content the items replace the list and only the empty label
        // differs.
        when (content.status) {
            ListContent.ContentStatus.loaded -> {
                emptyText = getString(R.string.group_owner_requests_empty)
                adapter?.setItems(content.content, false)
            }
            ListContent.ContentStatus.filtered -> {
                emptyText = getString(R.string.group_users_view__label__nothing_found)
                adapter?.setItems(content.content, false)
            }
            ListContent.ContentStatus.error -> {
                val e = content.error
                // An UnrecoverableError stands for a filter that is too short; the list is cleared
                // and the label names the presenter's minimum length.
                if (e is UnrecoverableError) {
                    emptyText = getString(R.string.group_users_view__error_message__search_phase_too_short,
                        getPresenter().minFilterLength)
                    // For an error status with a null error, nothing in this branch runs, so the
                    // old items and the earlier label stay.
                    adapter?.setItems(emptyList(), false)
                } else if (e != null) {
                    showError(e)
                    // Returns early because showError has already hidden the progress and set its
                    // own label.
                    return
                }
            }
        }
        hideProgress()
        mEmptyView.text = emptyText
        // The empty view shows only when the adapter holds no rows.
        mEmptyView.visibility = if (adapter?.isEmpty != false) View.VISIBLE else View.GONE
    }

    override fun showError(throwable: Throwable) {
        hideProgress()
        // The label is only seen when the list is empty; rows that are already loaded stay
        // visible.
        mEmptyView.setText(R.string.common__error__connection_problem)
        mEmptyView.visibility = if (adapter?.isEmpty != false) View.VISIBLE else View.GONE
        // A connection error shows the host's connection notice, and any other error a snackbar; a
        // host that is not a FriendsView shows neither.
        if (throwable is ConnectionError) {
            (activity as? FriendsView)?.showConnectionError()
        } else {
            (activity as? FriendsView)?.showSnackbar(R.string.group_owner_requests_error_fail_to_load)
        }
    }

    companion object {
        /**
         * Stores the group key under the argument name that onViewCreated reads.
         */
        fun newInstance(pk: String): Fragment {
            val fragment = GroupOwnerRequestsFragment()
            fragment.arguments = Bundle().apply { putString("group_pk", pk) }
            return fragment
        }
    }
}
