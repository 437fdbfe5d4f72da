/*
 * Screen that lets the user pick groups from a paged, searchable list and hands the chosen set
 * back to its caller. Search text typed in the action bar flows through filterValueSubject to
 * GroupsSelectionPresenter. That presenter is built in onCreate with the groups passed in, and it
 * drives the view back through the GroupsView callbacks. showGroups feeds rows into GroupsAdapter,
 * which adds one trailing row that is either a loading indicator or a footer. Saving writes the
 * presenter's selection into the result intent before finishing, and a group created on another
 * screen triggers a reload when it returns.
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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.error.ConnectionError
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
import app.recycler.decor.DividerDecoration
import rx.subjects.PublishSubject
import rx.Observable

class GroupsSelectionActivity: BasePresenterActivity<GroupsSelectionPresenter>(), GroupsView {

    val mCoordinatorLayout: CoordinatorLayout by bindView(R.id.groups_selection__coordinator_layout)

    val mLoadingView: View by bindView(R.id.loading_view)

    val mGroupRecyclerView: RecyclerView by bindView(R.id.groups_selection__list)

    val mEmptyView: TextView by bindView(R.id.groups_selection__empty_view)

    val mGroupCreateButton: FloatingActionButton by bindView(R.id.groups_selection__button__new_group)

    /**
     * Created in onCreate; showError dereferences it with !!, so view callbacks must not arrive
     * before onCreate has run.
     */
    private var adapter: GroupsAdapter? = null

    /**
     * Empty-view text chosen per content status in showGroups; an error status with no error
     * object keeps whatever text was set last.
     */
    private var emptyMessage = ""
    /**
     * Minimum search length shown in the too-short message; overwritten by showCount.
     */
    private var filterMinLength = 3;

    /**
     * A PublishSubject delivers only texts emitted after subscription, so queries typed before the
     * presenter subscribes are not replayed.
     */
    private val filterValueSubject: PublishSubject<String> = PublishSubject.create()

    override fun getQueryObservable(): Observable<String>{
        return filterValueSubject
    }

    override fun showLoginScreen() {
        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return from the group creation screen opened in showGroupsScreen
        // triggers a reload; super is called in every case.
        if (requestCode == createGroupRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.requestReload()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_groups_selection)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The adapter is created before the presenter because showGroups and showError both use
        // it.
        adapter = GroupsAdapter(this)

        val groupRecyclerView = mGroupRecyclerView
        groupRecyclerView.setHasFixedSize(true)
        groupRecyclerView.addItemDecoration(DividerDecoration.Builder(this )
            .setColorRes(R.color.divider).setHeightRes(R.dimen.divider_height)
            .setSizeRes(R.dimen.divider_margin_default, R.dimen.divider_margin_default)
            .build())
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        groupRecyclerView.layoutManager = layoutManager
        groupRecyclerView.adapter = adapter
        groupRecyclerView.addOnScrollListener(GroupsScrollListener(this, layoutManager))

        mGroupCreateButton.setOnClickListener(ConfirmClickListener(this))

        // A missing extra, or one that is not a List, gives null here and falls back to an empty
        // selection; the HashSet collapses groups that are equal.
        val groups = intent?.extras?.getSerializable("arg.selected_groups") as? List<Group>
        val selectedGroups = groups ?: listOf()
        setPresenter(GroupsSelectionPresenter(this, this, HashSet(selectedGroups)))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.groups_selection_actions, menu)
            val menuItemSave = menu.findItem(R.id.groups_action__save)
            val activeColor = ResourcesCompat.getColor(resources, R.color.tomato, theme)
            DrawableCompat.setTint(menuItemSave.icon, activeColor)

            val menuItemSelectAll = menu.findItem(R.id.groups_action__select_all)
            DrawableCompat.setTint(menuItemSelectAll.icon, activeColor)

            val menuItemSearch = menu.findItem(R.id.groups_selection_action__search)
            DrawableCompat.setTint(menuItemSearch.icon, activeColor)
            // The query listener pushes search text into filterValueSubject, the stream the
            // presenter reads through getQueryObservable.
            val searchView = menuItemSearch.actionView as SearchView
            searchView.setOnQueryTextListener(SearchQueryListener(filterValueSubject))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // Up navigation finishes without setting a result, unlike save.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.groups_action__save -> {
                // The result has to be set before finish, or the caller would not receive the
                // selected groups.
                returnSelectedGroups()
                finish()
                return true
            }
            R.id.groups_action__select_all -> {
                // Selection state lives in the presenter, so select-all is handed to it rather
                // than changed in the adapter.
                presenter.toggleSelectAll()
                return true
            }
            else -> { return super.onOptionsItemSelected(item) }
        }
    }

    /**
     * Opens group creation for a result; onActivityResult reloads the list when that screen
     * returns RESULT_OK.
     */
    override fun showGroupsScreen() {
        val intent = Intent(this, GroupCreateActivity::class.java)
        startActivityForResult(intent, createGroupRequestCode)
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
     * The count received here is stored as the minimum filter length shown in the too-short search
     * message.
     */
    override fun showCount(count: Int) {
        this.filterMinLength = count
    }

    /**
     * Chooses the empty-view text by status and then shows the list. For an UnrecoverableError the
     * list is cleared, and the message includes the minimum length, for example 3. Any other error
     * goes to showError and returns before the visibility updates below. An error status with a
     * null error leaves the adapter unchanged.
     */
    override fun showGroups(groups: ListContent<GroupItemView>) {
        when (groups.status) {
            ListContent.ContentStatus.loaded -> {
                emptyMessage = getString(R.string.groups__label__empty_view)
                adapter?.setItems(groups.content, groups.hasMoreItems)
            }
            ListContent.ContentStatus.filtered -> {
                emptyMessage = getString(R.string.groups__label__nothing_found)
                adapter?.setItems(groups.content, groups.hasMoreItems)
            }
            ListContent.ContentStatus.error -> {
                val error = groups.error
                if (error != null) {
                    if (error is UnrecoverableError) {
                        emptyMessage = getString(R.string.groups_error__message__search_phase_too_short, filterMinLength)
                        adapter?.setItems(listOf(), false)
                    } else {
                        showError(error)
                        return
                    }
                }
            }
        }
        // Reached for loaded, filtered and unrecoverable-error content; the empty view appears
        // only when the delivered content is empty.
        mLoadingView.visibility = View.GONE
        mGroupRecyclerView.visibility = View.VISIBLE
        mEmptyView.text = emptyMessage

        mEmptyView.visibility = if (groups.content.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Keeps previously loaded rows visible and shows the empty view only if the adapter holds
     * none. Connection errors go to Navigator.showConnectionError, and any other error shows a
     * long snackbar.
     */
    override fun showError(error: Throwable) {
        mLoadingView.visibility = View.GONE
        mGroupRecyclerView.visibility = View.VISIBLE
        mEmptyView.setText(R.string.common__error__connection_problem)
        mEmptyView.visibility = if (adapter!!.items.isEmpty()) View.VISIBLE else View.GONE
        if (error is ConnectionError) {
            Navigator.showConnectionError(this)
        } else {
            Snackbar.make(mCoordinatorLayout, R.string.groups__error__fail_to_load, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun returnSelectedGroups() {
        val returnIntent = Intent()
        returnIntent.putExtra("result.selected_groups", getPresenter().selectedGroupsList)
        setResult(Activity.RESULT_OK, returnIntent)
    }

    /**
     * Shows group rows followed by one extra last row: a loading row while more pages exist,
     * otherwise a footer.
     */
    inner class GroupsAdapter(ctx: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = ArrayList<GroupItemView>()
        val activity get() = this@GroupsSelectionActivity

        private val layoutInflater: LayoutInflater = LayoutInflater.from(ctx)

        private var hasMore = false

        /**
         * These view type codes only need to differ from one another.
         */
        private val loadingViewType = 100
        private val itemViewType = 110
        private val footerViewType = 120

        /**
         * A single span instance is set on a fresh spannable for each highlighted title.
         */
        private val highlightSpan = ForegroundColorSpan(ResourcesCompat.getColor(ctx.resources, R.color.text_highlight, ctx.getTheme()));

        override fun getItemCount(): Int {
            // The +1 is the trailing loading or footer row. For example, 3 groups give 4 rows, and
            // position 3 is that extra row.
            return items.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                itemViewType -> {
                    val view = layoutInflater.inflate(R.layout.item_group_selection, parent, false)
                    val holder = GroupViewHolder(view)
                    // One handler serves both the row and its checkbox, so both clicks reach the
                    // same handler for this holder.
                    val handler = ItemClickHandler(this, holder)
                    holder.itemView.setOnClickListener(FunctionClickListener(handler));
                    holder.selectedCheckbox.setOnClickListener(FunctionClickListener(handler));
                    return holder
                }
                loadingViewType -> {
                    val view = layoutInflater.inflate(R.layout.item_message_loading, parent, false)
                    return ItemViewHolder(view)
                }
                footerViewType -> {
                    val view = layoutInflater.inflate(R.layout.footer_common, parent, false)
                    return SimpleViewHolder(view)
                }
                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Loading and footer rows need no binding; only group rows are filled in.
            if (holder is GroupViewHolder) {
                if (position < items.size) {
                    val item = items[position]
                    val highlight = item.titleHighlight
                    if (highlight != null) {
                        val spannable = Spannable.Factory.getInstance().newSpannable(item.title)
                        // Colours the characters from highlight.from up to, but not including,
                        // highlight.end; SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading
                        // to text inserted at either edge.
                        spannable.setSpan(highlightSpan, highlight.from, highlight.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.titleLabel.text = spannable
                    } else {
                        holder.titleLabel.text = item.title
                    }

                    // The checkbox is always set from the item because a recycled holder still
                    // carries the previous row's state.
                    holder.selectedCheckbox.isChecked = item.selected
                }
            }
        }

        /**
         * Replaces the whole list and redraws every row, and it updates hasMore so the trailing
         * row switches type.
         */
        fun setItems(newItems: List<GroupItemView>, hasMore: Boolean) {
            items.clear()
            items.addAll(newItems)
            this.hasMore = hasMore
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // Position items.size is the extra last row counted by getItemCount, and its type
            // follows hasMore.
            if (position == items.size) {
                return if (hasMore) {
                    loadingViewType
                } else {
                    footerViewType
                }
            } else {
                return itemViewType
            }
        }
    }

    class GroupViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val titleLabel: TextView by bindView(R.id.group_selection_item__label__title)

        val selectedCheckbox: CheckBox by bindView(R.id.group_selection_item__checkbox__selected)

    }

    companion object {
        /**
         * Request code that links the launch in showGroupsScreen to the check in onActivityResult.
         */
        @JvmStatic
        private var createGroupRequestCode = 110
    }
}
