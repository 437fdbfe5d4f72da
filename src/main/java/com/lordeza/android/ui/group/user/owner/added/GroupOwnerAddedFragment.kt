/*
 * Shows the users already added to a group and lets the owner open a profile or remove someone.
 * AddedUsersPresenter is created in onViewCreated and drives this view through the AddedUsersView
 * methods: showLoading, showUsers, showError and showRejectedUser switch between loading, list and
 * empty states. Scroll positions, swipe refreshes and removal confirmations go back to the
 * presenter, while filter text comes from the hosting GroupOwnerActivity. The group id travels in
 * the fragment arguments under "group_pk", which newInstance sets.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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

class GroupOwnerAddedFragment() : BasePresenterFragment<AddedUsersPresenter>(), AddedUsersView {

    /**
     * Message for the empty view. showUsers picks it by content status and copies it into
     * mEmptyView.
     */
    private var emptyText = ""
    /**
     * Shown in the too-short search message. setFilterMinLength replaces it with whatever value it
     * receives.
     */
    private var filterMinLength = 3
    private var adapter: AddedUsersAdapter? = null
    /**
     * These views are looked up through requireView on every access, so they only work while the
     * fragment has a view.
     */
    private val mContentView: View get() = requireView().findViewById(R.id.group_owner_added_friends_list)
    private val mLoadingView: View get() = requireView().findViewById(R.id.loading_view)
    private val mEmptyView: TextView get() = requireView().findViewById(R.id.group_owner_added_empty_view)
    private val mRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.group_owner_added_refresh)
    private val groupUsersRecyclerView: RecyclerView get() = requireView().findViewById(R.id.group_owner_added_friends_list)

    override fun releaseViews() {}

    override fun hideLoading() {
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        mRefresh.isRefreshing = false
    }

    /**
     * Throws if the host activity is not a GroupOwnerActivity, because the cast is unchecked.
     */
    override val filterChanges: Observable<String> get() {
        return (activity as GroupOwnerActivity).getFilterValues()
    }

    fun refresh() {
        mRefresh.isRefreshing = true
        presenter.startLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group_owner_added, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        // The first callback runs on a row tap and opens the user through the presenter. The
        // second asks for removal confirmation.
        adapter = AddedUsersAdapter(ctx,
            { presenter.selectUser(it) },
            { showRemoveDialog(it) }
        )

        // Throws when the fragment was built without arguments, and newInstance sets them. A
        // missing key gives a null groupId.
        val groupId = arguments!!.getString("group_pk", null)

        groupUsersRecyclerView.setHasFixedSize(true)
        DividerDecoration.Builder(view.context).apply {
            setColorRes(R.color.divider)
            setHeightRes(R.dimen.divider_height)
            setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
        }.build().also {
            groupUsersRecyclerView.addItemDecoration(it)
        }
        groupUsersRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        groupUsersRecyclerView.adapter = adapter
        // Sends the last visible adapter position on every scroll, and the presenter decides
        // whether another page is needed.
        groupUsersRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                getPresenter().onScrolled((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
            }
        })

        mRefresh.setColorSchemeResources(R.color.refresh_color_2)
        mRefresh.setOnRefreshListener {
            presenter.startLoading()
        }

        // Throws if activity is null or its application does not implement AppComponent.
        val app = activity?.application as AppComponent
        // The presenter is assigned last. The adapter, scroll and refresh lambdas only read it
        // when they run later, after this assignment.
        presenter = AddedUsersPresenter(app, this, groupId)
    }

    override fun openFriendProfile(userId: String) {
        startActivity(Intent(context, UserProfileViewActivity::class.java).apply {
            putExtra(UserProfileViewActivity.userIdKey, userId)
        })
    }


    /**
     * Asks before removing. Only the positive button calls presenter.rejectUser, and no row is
     * removed here.
     */
    private fun showRemoveDialog(user: AddedUsersItemView) {
        val alert = AlertDialog.Builder(requireContext()).create()
        alert.setTitle(R.string.group_owner_dialog_remove_title)
        alert.setButton(AlertDialog.BUTTON_POSITIVE, activity?.getString(R.string.common__label__yes)) { _, _ ->
            presenter.rejectUser(user)
        }
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, activity?.getString(R.string.common__label__cancel)) { _, _ ->
            alert.dismiss()
        }
        // Dialog buttons exist only after show, so the negative button is recolored in the show
        // listener.
        alert.setOnShowListener {
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
        }
        alert.show()
    }

    /**
     * Picks the empty message by status. For loaded and filtered lists, the adapter gets the
     * content and its more-items flag.
     */
    override fun showUsers(groupUsers: ListContent<AddedUsersItemView>) {
        when(groupUsers.status) {
            ListContent.ContentStatus.loaded -> {
                emptyText = getString(R.string.group_owner_requests_empty)
                adapter?.setUsers(groupUsers.content, groupUsers.hasMoreItems)
            }
            ListContent.ContentStatus.filtered -> {
                emptyText = getString(R.string.group_users_view__label__nothing_found)
                adapter?.setUsers(groupUsers.content, groupUsers.hasMoreItems)
            }
            ListContent.ContentStatus.error -> {
                val e = groupUsers.error
                // An UnrecoverableError marks a filter that is too short, such as "ab" with a
                // minimum of 3. The list is cleared and the message shows the minimum.
                if(e is UnrecoverableError) {
                    emptyText =
                        getString(R.string.group_users_view__error_message__search_phase_too_short,
                            filterMinLength)
                    adapter?.setUsers(emptyList(), false)
                } else if (e != null) {
                    showError(e)
                    return
                }
            }
            else -> {}
        }
        hideLoading()
        mRefresh.isRefreshing = false
        mEmptyView.text = emptyText
        // Comparing with false makes a null adapter count as empty, so the empty view shows.
        mEmptyView.visibility = if(adapter?.isEmpty() != false) View.VISIBLE else View.GONE
    }

    /**
     * Drops the confirmed row and shows the empty view if it was the last one.
     */
    override fun showRejectedUser(user: AddedUsersItemView) {
        adapter?.removeUser(user)
        mEmptyView.visibility = if(adapter?.isEmpty() != false) View.VISIBLE else View.GONE
    }

    override fun setFilterMinLength(minLength: Int) {
        filterMinLength = minLength
    }

    override fun showLoading() {
        mContentView.visibility = View.GONE
        mLoadingView.visibility = View.VISIBLE
    }

    /**
     * Always sets the connection-problem text, and adapter!! throws if this is called before
     * onViewCreated built the adapter.
     */
    override fun showError(error: Throwable) {
        mLoadingView.visibility = View.GONE
        mContentView.visibility = View.VISIBLE
        mRefresh.isRefreshing = false

        mEmptyView.setText(R.string.common__error__connection_problem)
        mEmptyView.visibility = if(adapter!!.items.isEmpty()) View.VISIBLE else View.GONE
        // Connection errors get the activity's connection message and other errors get a snackbar.
        // Both need the activity to implement FriendsView, or nothing more is shown.
        if (error is ConnectionError) {
            (activity as? FriendsView)?.showConnectionError()
        } else {
            (activity as? FriendsView)?.showSnackbar(R.string.friends__error__fail_to_load_friends)
        }
    }

    companion object {
        /**
         * Stores pk under "group_pk", which onViewCreated reads as the group id.
         */
        fun newInstance(pk: String): Fragment {
            val fragment = GroupOwnerAddedFragment()
            val args = Bundle()
            args.putString("group_pk", pk)
            fragment.arguments = args
            return fragment
        }
    }
}
