/*
 * Shows a searchable, pull-to-refresh, paged list of groups and passes user actions to a
 * GroupListPresenter created at the end of onCreate. The presenter answers through the
 * GroupListView methods: showProgress and hideProgress swap the loading view with the list,
 * showGroups hands a ListContent to the inner GroupAdapter and picks the empty-state text by
 * status, and showError chooses a message by error type. Search text from the action bar
 * SearchView goes to filterSubject, which the presenter reads through getQueryObservable. Results
 * from the sign-in and group-creation screens return through onActivityResult, are matched by
 * request code, and trigger routeByAuth or a refresh.
 */
package com.lordeza.android.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.error.ConnectionError
import app.error.RequestError
import app.image.ImageLoader
import app.image.Navigator
import app.image.bindView
import app.model.Group
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.lordeza.android.app.R
import com.lordeza.android.ui.common.BasePresenterActivity
import com.lordeza.android.ui.common.ItemViewHolder
import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.SimpleViewHolder
import com.lordeza.android.ui.common.UnrecoverableError
import com.lordeza.android.ui.group.create.GroupCreateActivity
import com.lordeza.android.ui.signin.SignInActivity

class GroupsActivity : BasePresenterActivity<GroupListPresenter>(), GroupListView {
    /**
     * Starts at 3 and is replaced by showCount; it is read only as the format argument of the
     * "search phrase too short" label in showGroups.
     */
    private var filterMinLength = 3
    /**
     * Kept between showGroups calls, so an error status carrying a null error reuses whatever
     * label the previous call set.
     */
    private var emptyLabel = ""
    /**
     * Created in onCreate; every use goes through ?. except showError, which uses !! and so
     * assumes onCreate has already run.
     */
    private var adapter: GroupAdapter? = null
    val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.groups__coordinator_layout)
    val mLoadingView: View by bindView(R.id.loading_view)
    val mEmptyView: TextView by bindView(R.id.groups__empty_view)
    val mGroupsRefresh: SwipeRefreshLayout by bindView(R.id.groups__refresh)
    val mGroupRecyclerView: RecyclerView by bindView(R.id.groups__groups_list)
    val mGroupCreateButton: FloatingActionButton by bindView(R.id.groups__button__new_group)
    /**
     * A PublishSubject emits only values sent after a subscriber attaches, so queries typed before
     * the presenter subscribes are not replayed.
     */
    private val filterSubject = rx.subjects.PublishSubject.create<String>()

    override fun getQueryObservable(): rx.Observable<String>
        = filterSubject

    /**
     * These codes tell the two launched screens apart when their results reach onActivityResult.
     */
    companion object {
        private var signInRequestCode = 100
        private var createGroupRequestCode = 110
    }

    /**
     * Nothing scrolls here: the item at that index is set to not followed and every row is
     * redrawn; an index outside the item list, including the trailing row's index, throws from the
     * ArrayList.
     */
    override fun scrollToPosition(position: Int) {
        adapter?.markItemUnfollowed(position)
    }

    override fun showLoginScreen() {
        startActivityForResult(Intent(this, SignInActivity::class.java), signInRequestCode)
    }

    /**
     * Only RESULT_OK is acted on, so a cancelled sign-in or creation changes nothing; super is
     * called in every case after the check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == signInRequestCode && resultCode == Activity.RESULT_OK) {
            presenter.routeByAuth()
        } else if (requestCode == createGroupRequestCode && resultCode == Activity.RESULT_OK){
            presenter.onRefresh()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_groups)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The adapter and all listeners are installed before the presenter is constructed on the
        // last line of this method, so the view is fully wired when the presenter exists.
        adapter = GroupAdapter(this)
        mGroupRecyclerView.setHasFixedSize(true)

        mGroupRecyclerView.addItemDecoration(
            app.recycler.decor.DividerDecoration.Builder(this)
                .setColorRes(R.color.divider)
                .setHeightRes(R.dimen.divider_height)
                .setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
                .build()
        )

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mGroupRecyclerView.layoutManager = layoutManager
        mGroupRecyclerView.adapter = adapter
        // The scroll listener gets the same LinearLayoutManager instance that is installed on the
        // list.
        mGroupRecyclerView.addOnScrollListener(InfiniteScrollListener(this, layoutManager))

        mGroupsRefresh.setColorSchemeResources(R.color.refresh_color_2)
        mGroupsRefresh.setOnRefreshListener(SwipeRefreshListener(this))

        mGroupCreateButton.setOnClickListener(CreateGroupClickListener(this))

        presenter = GroupListPresenter(this, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.groups_actions, menu)
            val searchActionItem = menu.findItem(R.id.groups_action__search)
            DrawableCompat.setTint(
                searchActionItem.icon,
                ResourcesCompat.getColor(resources, R.color.tomato, theme)
            )
            // The cast assumes the menu item declares the appcompat SearchView; any other action
            // view throws ClassCastException.
            val searchView = searchActionItem.actionView as SearchView
            searchView.setOnQueryTextListener(SearchQueryListener(filterSubject))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Opens the group-creation screen, not a list; an OK result comes back with
     * createGroupRequestCode and causes presenter.onRefresh.
     */
    override fun showGroupsScreen() {
        startActivityForResult(Intent(this, GroupCreateActivity::class.java), createGroupRequestCode)
    }

    override fun showProgress() {
        mLoadingView.visibility = View.VISIBLE
        mGroupRecyclerView.visibility = View.GONE
    }

    override fun hideProgress() {
        mLoadingView.visibility = View.GONE
        mGroupRecyclerView.visibility = View.VISIBLE
    }

    /**
     * The count is not displayed; it becomes the minimum length quoted in the "too short" label.
     */
    override fun showCount(count: Int) {
        filterMinLength = count
    }

    /**
     * Loaded and filtered differ only in the empty label. An UnrecoverableError clears the list
     * and formats the "too short" label with filterMinLength, for example 3 by default. Any other
     * error goes to showError and returns early, so the shared code below does not overwrite the
     * empty view that showError set. A null error skips both paths and leaves the adapter
     * unchanged.
     */
    override fun showGroups(groups: ListContent<GroupItemView>) {
        when (groups.status) {
            ListContent.ContentStatus.loaded -> {
                emptyLabel = getString(R.string.groups__label__empty_view)
                adapter?.setItems(groups.content, groups.hasMoreItems)
            }

            ListContent.ContentStatus.filtered -> {
                emptyLabel = getString(R.string.groups__label__nothing_found)
                adapter?.setItems(groups.content, groups.hasMoreItems)
            }

            ListContent.ContentStatus.error -> {
                val error = groups.error
                if (error != null) {
                    if (error is UnrecoverableError) {
                        emptyLabel = getString(
                            R.string.groups_error__message__search_phase_too_short,
                            filterMinLength
                        )
                        adapter?.setItems(listOf(), false)
                    } else {
                        showError(error)
                        return
                    }
                }
            }
        }

        // Shared tail for every path that did not return: hides the loader, stops the refresh
        // spinner and shows the empty label when needed. Visibility follows groups.content, not
        // the adapter's list.
        mLoadingView.visibility = View.GONE
        mGroupRecyclerView.visibility = View.VISIBLE
        mGroupsRefresh.isRefreshing = false
        mEmptyView.text = emptyLabel
        mEmptyView.visibility = if (groups.content.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Loader and refresh spinner are reset first, so every error type ends the loading state even
     * when no message is shown.
     */
    override fun showError(error: Throwable) {
        mLoadingView.visibility = View.GONE
        mGroupRecyclerView.visibility = View.VISIBLE
        mGroupsRefresh.isRefreshing = false

        if (error is ConnectionError) {
            Navigator.showConnectionError(this)
            mEmptyView.setText(R.string.common__error__connection_problem)
            // The empty view appears only when no earlier items remain, so a connection failure on
            // a later page keeps the list visible.
            mEmptyView.visibility = if (adapter!!.getItems().isEmpty()) View.VISIBLE else View.GONE
        } else if (error is RequestError) {
            // Only this server message produces a snackbar; any other RequestError is shown
            // nowhere.
            if (error.getFirstNonFieldError().contains("You can only follow")) {
                // keep only the digits of the server message
                val countOfFollowedGroups =
                    error.getFirstNonFieldError().replace("\\D+".toRegex(), "")
                // For a message such as "You can only follow 10 groups" the digits "10" are placed
                // between the two string resources.
                Snackbar.make(
                    mCoordinatorLayout,
                    getString(R.string.group_error_follow) + countOfFollowedGroups + getString(
                        R.string.group_error_follow2
                    ),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        } else {
            Snackbar.make(mCoordinatorLayout, R.string.groups__error__fail_to_load, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun openGroup(group: Group) {
        val intent = Intent(this, GroupViewActivity::class.java)
        // Only the group's identifier is passed, under the key defined by GroupViewActivity.
        intent.putExtra(GroupViewActivity.groupIdArg, group.identifier)
        startActivity(intent)
    }

    /**
     * Holds the views of one group row, each bound by id inside itemView.
     */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: RelativeLayout by bindView(R.id.rlGroupItemMain)

        val private_icon: ImageView by bindView(R.id.ivGroupItemPrivate)

        val picture: ImageView by bindView(R.id.ivGroupItemImg)

        val titleLabel: TextView by bindView(R.id.group_item__label__title)

        val followButton: Button by bindView(R.id.btnGroupItemFollow)
    }

    /**
     * Rows 0 to items.size - 1 are groups, and one extra row at the end is a loading row while
     * hasMore is true or a footer otherwise. For example, 4 items with hasMore true give 5 rows,
     * with position 4 of loadingViewType.
     */
    inner class GroupAdapter(ctx: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Exposes the enclosing activity to code that holds the adapter.
         */
        val activity get() = this@GroupsActivity
        private val loadingViewType = 100
        private val itemViewType = 110
        private val footerViewType = 120
        private val layoutInflater: LayoutInflater = LayoutInflater.from(ctx)
        private val items: ArrayList<GroupItemView> = ArrayList()
        private val imageLoader = ImageLoader()
        private var hasMore: Boolean = false
        /**
         * Built once with the highlight color and reused on every bind.
         */
        private val highlightSpan = ForegroundColorSpan(
            ResourcesCompat.getColor(ctx.resources, R.color.text_highlight, ctx.theme)
        )

        /**
         * Returns the live list rather than a copy, so changes made through it skip the adapter's
         * notify calls.
         */
        fun getItems(): ArrayList<GroupItemView> {
            return items
        }

        fun markItemUnfollowed(itemPos: Int) {
            items[itemPos].isFollowed = false
            notifyDataSetChanged()
        }

        /**
         * The + 1 is the trailing loading or footer row, so an empty list still has one row.
         */
        override fun getItemCount(): Int {
            return items.size + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The position check skips the trailing row; loading and footer holders keep their
            // layout as inflated.
            if (holder is GroupViewHolder && position < items.size) {
                val item = items[position]
                item.let {
                    // The span covers the characters from `from` up to but not including `end`;
                    // for the title "Chess Club" with 0 and 5, only "Chess" is colored. setSpan
                    // throws if the range falls outside the title.
                    if (item.titleHighlight != null) {
                        val spannable = Spannable.Factory.getInstance().newSpannable(it.title)
                        spannable.setSpan(
                            highlightSpan,
                            item.titleHighlight.from,
                            item.titleHighlight.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.titleLabel.text = spannable
                    } else {
                        holder.titleLabel.text = it.title
                    }

                    val pictureUrl = it.picture
                    imageLoader.load(pictureUrl, holder.picture)

                    // Private groups show the lock icon and a follow button only when the status
                    // is "accepted" or the user is the owner; public groups always show the
                    // button. Every branch sets visibility explicitly because holders are recycled
                    // between rows.
                    if (it.kind == "private") {
                        holder.private_icon.visibility = View.VISIBLE

                        if (it.status == "accepted" || it.owner) {
                            holder.followButton.visibility = View.VISIBLE
                            if (!it.isFollowed) {
                                holder.followButton.setText(R.string.subject_follow)
                                holder.followButton.setBackgroundResource(R.drawable.bg_button_follow)
                            } else {
                                holder.followButton.setText(R.string.subject_unfollow)
                                holder.followButton.setBackgroundResource(R.drawable.bg_button_unfollow)
                            }
                        } else {
                            holder.followButton.visibility = View.GONE
                        }
                    } else {
                        holder.private_icon.visibility = View.GONE
                        holder.followButton.visibility = View.VISIBLE
                        if (!it.isFollowed) {
                            holder.followButton.setText(R.string.subject_follow)
                            holder.followButton.setBackgroundResource(R.drawable.bg_button_follow)
                        } else {
                            holder.followButton.setText(R.string.subject_unfollow)
                            holder.followButton.setBackgroundResource(R.drawable.bg_button_unfollow)
                        }
                    }

                    // A new listener, given this adapter and the holder, replaces the one from the
                    // row's previous bind.
                    holder.followButton.setOnClickListener(GroupItemClickListener(this, holder))

                    // Runs last, so a false showFollowed hides the button whatever the branches
                    // above decided.
                    if (!it.showFollowed) {
                        holder.followButton.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Only the position equal to items.size gets the trailing type, chosen by hasMore.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == items.size) {
                if (hasMore) loadingViewType else footerViewType
            } else {
                itemViewType
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                itemViewType -> {
                    val itemView = layoutInflater.inflate(R.layout.item_group, parent, false)
                    val holder = GroupViewHolder(itemView)
                    // Set once per holder at creation, since the same holder is reused for
                    // different positions.
                    holder.itemView.setOnClickListener(GroupItemSelectListener(this, holder))
                    return holder
                }
                loadingViewType -> {
                    val itemView =
                        layoutInflater.inflate(R.layout.item_message_loading, parent, false)
                    ItemViewHolder(itemView)
                }
                footerViewType -> {
                    val itemView = layoutInflater.inflate(R.layout.footer_common, parent, false)
                    SimpleViewHolder(
                        itemView
                    )
                }
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to newItems do not
         * affect it. A full notifyDataSetChanged also lets the trailing row switch between loading
         * and footer.
         */
        fun setItems(
            newItems: List<GroupItemView>,
            hasMore: Boolean
        ) {
            items.clear()
            items.addAll(newItems)
            this.hasMore = hasMore
            notifyDataSetChanged()
        }
    }

}
