package com.lordeza.android.ui.group.user

import android.os.Bundle
import app.model.GroupUser
import app.model.User
import app.auth2.AuthRepository
import app.di.session.ConfigValues
import app.di.location.GroupService
import app.di.messaging.UserRepository
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import i.g.b_2
import i.g.c_2
import i.h_2
import i.o
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shows a group's users in pages, with an optional text filter, and loads further pages as the
 * list is scrolled.
 */
class GroupUsersPresenter(
    private val componentsProvider: AppComponent,
    val groupId: String,
    val view: GroupUsersView
) : BasePresenter() {

    @Inject
    lateinit var groupsService: GroupService

    @Inject
    lateinit var userService: UserRepository

    @Inject
    lateinit var mAuthService: AuthRepository

    @Inject
    lateinit var mConfigProvider: ConfigValues

    /**
     * While this is true, LoadMoreListener requests no more pages.
     */
    internal var exhausted = false
    /**
     * True while a page request is pending. A fetch error clears it, so scrolling can request the
     * page again.
     */
    internal var loadingMore = false
    internal var filterValue = ""
    /**
     * Users loaded so far across pages. Each accepted filter change or reload empties it.
     */
    internal val users = ArrayList<GroupUser>()
    private var mainSubscription: o? = null
    private var loadMoreSubscription: o? = null
    private var viewSubscription: o? = null
    private var userSubscription: o? = null
    internal var filterSubject = b_2.k<User>()
    private var scrollPosition = b_2.d(-1)
    internal var loadMoreSubject = c_2.k<Int>()
    private var reloadSubject =
        c_2.k<Boolean>()
    internal val pageSize: Int
    internal val loadMoreThreshold: Int
    internal val minFilterLength: Int

    init {
        // This call must set the lateinit config provider read below, or that access throws.
        componentsProvider.getGroupUserView().onPresenterReady(this)

        // Example: a page size of 20 and a ratio of 0.25 give a threshold of 5 remaining users.
        pageSize = mConfigProvider.getInt(ConfigValues.keys.groupUsersPageSize)
        // Number of remaining users below which the next page is requested
        loadMoreThreshold =
            Math.round(pageSize * mConfigProvider.getFloat(ConfigValues.keys.groupUsersLoadMoreRatio))
        minFilterLength =
            mConfigProvider.getInt(ConfigValues.keys.groupUsersMinFilterLength)
    }

    private fun subscribeToUsers() {
        // Disposes any earlier user subscription, so a retry never leaves two running.
        userSubscription?.i()
        userSubscription =
            userService
                .loadUser(null)
                .a(
                    UserConsumer(
                        this
                    ),
                    UserErrorConsumer(
                        this
                    )
                )
    }

    @Suppress("RxLeakedSubscription")
    private fun setupStreams() {
        val newUsers =
            GroupUserFetcher(this) { error ->
                loadingMore = false
                view.hideLoading()
                view.showError(error)
                // The error is passed on inside a result alongside an empty list.
                h_2.a(Pair(emptyList(), Error(error)))
            }

        // Filter changes and reloads fetch from offset 0. Load-more requests fetch at the given
        // offset with the current filter, and both share one fetch path.
        mainSubscription =
            h_2
                .b(
                    h_2
                        .a(
                            view.filterChanges().c("").e(TrimFilterMapper::trimString).c(),
                            reloadSubject,
                            KeepFirstCombiner::pickFirst
                        )
                        .b(FilterValueListener(this))
                        .b(FilterLengthPredicate(this)::isFilterAcceptable)
                        .b(FilterChangeListener(this))
                        .e(FilterPairMapper::toFilterPair),
                    loadMoreSubject.e(FilterPositionMapper(this)::toFilterPage)
                )
                .d(newUsers::fetchUsers)
                .b(NewUsersConsumer(this)::addNewUsers)
                .a(i.a.b.a_2.a())
                .a(
                    UsersConsumer(this),
                    UsersErrorConsumer(this)
                )

        // Scroll positions feed LoadMoreListener, which decides when the next page is requested.
        loadMoreSubscription =
            scrollPosition
                .b()
                .a(100L, TimeUnit.MILLISECONDS)
                .a(0, LoadMoreScanner(this))
                .c()
                .a(i.a.b.a_2.a())
                .c(LoadMoreListener(this))
    }

    fun onRetry() {
        // Only the current user is loaded again here; the list streams are left running.
        view.showLoading()
        subscribeToUsers()
    }

    internal fun applyUsers(
        groupUsers: List<GroupUser>,
        error: Error?,
        filterValue: String?,
        append: Boolean
    ) {
        // On error the list is replaced by an empty error state and never appended.
        if (error == null) {
            // Disposes the previous mapping so that an older result cannot reach the view.
            viewSubscription?.i()
            viewSubscription =
                h_2
                    .a(
                        h_2.a(groupUsers),
                        filterSubject.b(1),
                        PairZipper::pairOf
                    )
                    .e(
                        GroupUserViewMapper(
                            filterValue
                        )::toGroupUserView
                    )
                    .h()
                    .b(i.f.a_2.a())
                    .a(i.a.b.a_2.a())
                    .c(ViewUpdateConsumer(this, filterValue, append))
        } else {
            view.showContent(ListContent(emptyList(), error, ContentStatus.error, false))
        }
    }

    override fun onCreate(arguments: Bundle?) {
        super.onCreate(arguments)

        // The streams are set up before the reload signal at the end, which starts the first page.
        subscribeToUsers()
        setupStreams()
        view.setMinFilterLength(minFilterLength)
        view.showLoading()
        reloadSubject.b(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        // All four subscriptions are disposed, so no result reaches the view after destroy.
        mainSubscription?.i()
        loadMoreSubscription?.i()
        viewSubscription?.i()
        userSubscription?.i()
    }

    fun onItemClicked(item: GroupUserItem) {
        // Opening a profile needs credentials. Without them, a login prompt is shown.
        if (mAuthService.hasCredentials()) {
            if (item.isCurrentUser) {
                view.openOwnProfile()
            } else {
                view.openUserProfile(item.userId)
            }
        } else {
            view.showLoginRequired()
        }
    }

    fun requestReload() {
        // Keeps the current filter text, empties the list and fetches from offset 0 again.
        reloadSubject.b(true)
    }
}
