/*
 * Drives a paged, filterable list of a group's users. Typed filter text and reload requests form
 * one stream that, after trimming, deduplicating and a length check, resets the accumulated users
 * and asks for offset 0; scroll positions feed LoadMoreListener, which asks for the next offset
 * through loadMoreSubject. Both requests go through GroupUserFetcher, new users are appended to
 * users, and results reach the view on the main thread. applyUsers pairs each user with the value
 * held in filterSubject to build rows. onCreate must wire the streams before the first reload, and
 * onDestroy releases all four subscriptions.
 */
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
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.Observable
import rx.Subscription
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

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
     * Read by LoadMoreListener to stop further page requests once set.
     */
    internal var exhausted = false
    internal var loadingMore = false
    internal var filterValue = ""
    /**
     * Users loaded so far for the current filter; cleared on each accepted filter and appended by
     * NewUsersConsumer, and its size is the offset of the next page.
     */
    internal val users = ArrayList<GroupUser>()
    private var mainSubscription: Subscription? = null
    private var loadMoreSubscription: Subscription? = null
    private var viewSubscription: Subscription? = null
    private var userSubscription: Subscription? = null
    /**
     * Zipped in applyUsers; the row stream waits until this holds a value.
     */
    internal var filterSubject = BehaviorSubject.create<User>()
    /**
     * Starts at -1 so the scroll stream has a value before the list reports one.
     */
    private var scrollPosition = BehaviorSubject.create(-1)
    internal var loadMoreSubject = PublishSubject.create<Int>()
    private var reloadSubject =
        PublishSubject.create<Boolean>()
    internal val pageSize: Int
    internal val loadMoreThreshold: Int
    internal val minFilterLength: Int

    init {
        // mConfigProvider is lateinit, so it must be assigned before the reads below; reading it
        // unassigned throws.
        componentsProvider.groupUserView.onPresenterReady(this)

        // With page size 20 and scroll threshold 0.25, loadMoreThreshold becomes round(5.0) = 5.
        pageSize = mConfigProvider.getInt(ConfigValues.groupUsersPageSize)
        // Number of remaining users below which the next page is requested
        loadMoreThreshold =
            Math.round(pageSize * mConfigProvider.getFloat(ConfigValues.groupUsersScrollThreshold))
        minFilterLength =
            mConfigProvider.getInt(ConfigValues.groupUsersFilterMinLength)
    }

    private fun subscribeToUsers() {
        // Drops any earlier subscription so a retry does not leave two running.
        userSubscription?.unsubscribe()
        userSubscription =
            userService
                .loadUser(null)
                .subscribe(
                    SearchFilterConsumer<User>(
                        this
                    ),
                    ErrorConsumer<User>(
                        this
                    )
                )
    }

    @Suppress("RxLeakedSubscription")
    private fun setupStreams() {
        // On failure, stops the load-more guard, shows the error and emits an empty page carrying
        // the error, so the merged stream is not ended.
        val newUsers =
            GroupUserFetcher(this) { error ->
                loadingMore = false
                view.showContent()
                view.showError(error)
                Observable.just(Pair(emptyList(), Error(error)))
            }

        mainSubscription =
            Observable
                .merge(
                    Observable
                        .combineLatest(
                            view.getFilterValue().startWith("").map(TrimFilterMapper::trimString).distinctUntilChanged(),
                            reloadSubject,
                            KeepFirstCombiner::pickFirst
                        )
                        .doOnNext(FilterValueListener(this))
                        .filter(FilterLengthPredicate(this)::isFilterAcceptable)
                        .doOnNext(FilterChangeListener(this))
                        .map(FilterPairMapper::toFilterPair),
                    loadMoreSubject.map(FilterPositionMapper(this)::toFilterPage)
                )
                .flatMap(newUsers::fetchUsers)
                .doOnNext(NewUsersConsumer(this)::addNewUsers)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    ResultConsumer(this),
                    LoadErrorConsumer<Int>(this)
                )

        // Debounces scroll positions by 100 ms, folds them with LastPositionFunction starting at
        // 0, and skips repeats before LoadMoreListener checks the threshold.
        loadMoreSubscription =
            scrollPosition
                .asObservable()
                .debounce(100L, TimeUnit.MILLISECONDS)
                .scan(0, LastPositionFunction(this))
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LoadMoreListener(this))
    }

    /**
     * Only restarts the user subscription; it does not fire a reload.
     */
    fun onRetry() {
        view.showLoading()
        subscribeToUsers()
    }

    internal fun applyUsers(
        groupUsers: List<GroupUser>,
        error: Error?,
        filterValue: String?,
        append: Boolean
    ) {
        // Builds rows off the main thread and shows them on it; a new call unsubscribes the
        // previous build, so only the latest list is shown.
        if (error == null) {
            viewSubscription?.unsubscribe()
            viewSubscription =
                Observable
                    .zip(
                        Observable.from(groupUsers),
                        filterSubject.take(1).repeat(),
                        PairZipper::pairOf
                    )
                    .map(
                        GroupUserViewMapper(
                            filterValue
                        )::toGroupUserView
                    )
                    .toList()
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ViewUpdateConsumer(this, filterValue, append))
        } else {
            // An error replaces the list with an empty, non-appending error state.
            view.showContent(ListContent(emptyList(), error, ContentStatus.error, false))
        }
    }

    override fun onCreate(arguments: Bundle?) {
        super.onCreate(arguments)

        subscribeToUsers()
        // Streams are set up before reloadSubject fires, because a PublishSubject drops values
        // sent while nothing is subscribed.
        setupStreams()
        view.setFilterMinLength(minFilterLength)
        view.showLoading()
        // This first reload starts the initial page load with the empty filter.
        reloadSubject.onNext(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        mainSubscription?.unsubscribe()
        loadMoreSubscription?.unsubscribe()
        viewSubscription?.unsubscribe()
        userSubscription?.unsubscribe()
    }

    fun onItemClicked(item: UserViewItem) {
        // Without credentials, any click asks for sign-in instead of opening a profile.
        if (mAuthService.hasCredentials()) {
            if (item.isMe) {
                view.openOwnProfile()
            } else {
                view.openUserProfile(item.userId)
            }
        } else {
            view.requireSignIn()
        }
    }

    fun requestReload() {
        // Reloads the first page for the current filter, clearing users through
        // FilterChangeListener.
        reloadSubject.onNext(true)
    }

    /**
     * The list reports its last visible position here; LoadMoreListener asks for the next page.
     */
    fun onScrolled(lastVisiblePosition: Int) {
        scrollPosition.onNext(lastVisiblePosition)
    }
}
