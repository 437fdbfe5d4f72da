/*
 * Drives a searchable, paged group list: query edits and reload requests, plus next-page offsets
 * raised by scrolling, merge into one load stream whose results are mapped to item views off the
 * main thread and shown. Lifecycle sets the order: onCreate subscribes and then fires the first
 * reload, onStop cancels a pending follow, onDestroy cancels loading, scrolling and mapping.
 * Helper callbacks receive this presenter and share its groups, flags and subjects.
 */
package com.lordeza.android.ui.group

import android.content.Context
import android.os.Bundle
import app.model.Group
import app.auth2.AuthRepository
import app.di.session.ConfigValues
import app.di.location.GroupService
import app.di.config.Logger
import app.di.messaging.UserStorage
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ListContent
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.Subscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GroupListPresenter(private val context: Context, val view: GroupListView) : BasePresenter() {
    companion object {
        val TAG = GroupListPresenter::class.java.simpleName
    }

    @Inject lateinit var mConfigProvider: ConfigValues
    @Inject lateinit var groupsService: GroupService
    @Inject lateinit var mAuthService: AuthRepository
    @Inject lateinit var mUserStorage: UserStorage
    @Inject lateinit var log: Logger

    /**
     * These gate PrefetchTrigger: it requests a page only while both are false, and it sets
     * loadingMore, which ResultConsumer and LoadErrorHandler clear.
     */
    internal var loading = false
    internal var loadingMore = false
    private var loadDisposable: Subscription? = null
    private var scrollDisposable: Subscription? = null
    private var filterDisposable: Subscription? = null
    private var followDisposable: Subscription? = null

    @Inject lateinit var mUIGroupViewInfoProvider: UIGroupViewInfo

    internal var query: String = ""

    internal val groups: ArrayList<Group> = ArrayList()
    /**
     * Seeded with -1, which LastPositionReducer folds into the scan seed 0, so no prefetch happens
     * before the view reports a position.
     */
    private val positionSubject = BehaviorSubject.create(-1)
    /**
     * Each value is a next-page offset; PrefetchTrigger sends the current group count.
     */
    internal val refreshSubject = PublishSubject.create<Int>()
    private val reloadSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    internal val pageSize: Int
    internal val prefetchThreshold: Int
    internal val startPosition: Int

    init {
        (context.applicationContext as AppComponent).groupView.onGroupsReady(this)
        // mConfigProvider is lateinit, so the injection call above must run first or this read
        // throws.
        pageSize = mConfigProvider.getInt(ConfigValues.groupsPageSize)
        // Example: page size 20 and factor 0.25 give 5, so a page is requested once fewer than 5
        // groups lie past the position.
        prefetchThreshold = Math.round(pageSize.toFloat() * mConfigProvider.getFloat(ConfigValues.groupsScrollThreshold))
        startPosition = mConfigProvider.getInt(ConfigValues.groupsFilterMinLength)
    }

    override fun onStart() {
        super.onStart()
        mUIGroupViewInfoProvider.isVisible = true
    }

    override fun onStop() {
        super.onStop()
        followDisposable?.unsubscribe()
        mUIGroupViewInfoProvider.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribe before the first reload: reloadSubject does not replay and combineLatest waits
        // for it, so firing first would lose the initial load.
        loadGroups()
        view.showCount(startPosition)
        view.showProgress()
        reloadSubject.onNext(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDisposable?.unsubscribe()
        scrollDisposable?.unsubscribe()
        filterDisposable?.unsubscribe()
    }

    fun routeByAuth() {
        if (mAuthService.hasCredentials()) {
            view.showGroupsScreen()
        } else {
            view.showLoginScreen()
        }
    }

    fun onRefresh() {
        reloadSubject.onNext(true)
    }

    fun onRetry() {
        reloadSubject.onNext(true)
    }

    private fun loadGroups() {
        val handleError = ErrorFallback(this)
        // startWith("") gives the query branch a value before typing; each trimmed, changed query
        // combines with reload signals, passes ShortFilterPredicate and becomes a pair, while
        // refreshSubject offsets form the paging branch.
        loadDisposable = Observable.merge(
                Observable.combineLatest(
                        view.getQueryObservable()
                                .startWith("")
                                .map(TrimFilter)
                                .distinctUntilChanged(),
                        reloadSubject,
                        FirstValueCombiner2)
                        .doOnNext(SearchPhaseGuard(this))
                        .filter(ShortFilterPredicate(this))
                        .doOnNext(FilterResetSubscriber(this))
                        .map(FilterToPairMapper),
                refreshSubject.map(MinLengthPairMapper(this)))
                .flatMap(GroupLoadFunction(this, handleError))
                .doOnNext(NewGroupsSubscriber(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer(this), LoadErrorHandler(this))

        // Debounce passes a position only after 100 ms of quiet; with 30 groups, 12 then 8 scans
        // to 12 twice, and distinctUntilChanged drops the repeat.
        scrollDisposable = positionSubject.asObservable()
                .debounce(100L, TimeUnit.MILLISECONDS)
                .scan(0, LastPositionReducer(this))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PrefetchTrigger(this))
    }

    fun openGroup(groupItemView: GroupItemView) {
        // The id must be in groups, or the !! throws NullPointerException.
        val group = groups.firstOrNull { it.identifier == groupItemView.id }!!
        view.openGroup(group)
    }

    fun follow(id: String, follow: Boolean, position: Int) {
        // Cancelling the previous request leaves only the latest call's error to be reported and
        // scrolled to.
        followDisposable?.unsubscribe()
        followDisposable = groupsService.followGroup(id, follow)
                .subscribe(NoOpConsumer, FollowErrorHandler(this, position))
    }

    fun updatePosition(position: Int) {
        positionSubject.onNext(position)
    }

    internal fun showResult(groups: List<Group>, error: Error?, query: String?, allShown: Boolean) {
        // An error shows an empty list in error status and skips mapping.
        if (error != null) {
            view.showGroups(ListContent(emptyList(), error, ListContent.ContentStatus.error, false))
            return
        }
        val user = mUserStorage.read()
        val isAuth = mAuthService.hasCredentials()

        // Cancel an in-flight mapping so an older result cannot reach GroupListConsumer after a
        // newer one.
        filterDisposable?.unsubscribe()
        filterDisposable = Observable.from(groups)
                .map(GroupItemMapper(query, user, isAuth))
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GroupListConsumer(this, query, allShown))
    }
}
