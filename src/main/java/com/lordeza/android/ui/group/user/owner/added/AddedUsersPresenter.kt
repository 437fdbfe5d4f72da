/*
 * Drives the group owner's list of added users: it loads pages of group requests, filters them by
 * typed text, asks for more as the list scrolls, and rejects single users. onCreate must run
 * first, because it builds the load and scroll pipelines that startLoading, onScrolled and
 * refreshSubject feed. Loaded users collect in users. Each page is mapped to row models off the
 * main thread and reaches the view as ListContent with an error, filtered or loaded status.
 * onDestroy cancels every pipeline.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.os.Bundle
import app.di.location.GroupService
import app.di.session.ConfigValues
import app.model.GroupUser
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class AddedUsersPresenter(
    private val componentsProvider: AppComponent,
    val view: AddedUsersView,
    val groupId: String
) : BasePresenter() {

    internal var failed = false

    internal var loading = false

    private var loadSubscription: Subscription? = null
    private var debounceSubscription: Subscription? = null
    private var filterSubscription: Subscription? = null
    private var removeSubscription: Subscription? = null

    /**
     * Filled by injectPresenter in init, which must run before the config reads there.
     */
    lateinit var groupsService: GroupService
    lateinit var configProvider: ConfigValues

    /**
     * Every user loaded so far, with no duplicates; UserAppender adds to it after each page.
     */
    internal val users = ArrayList<GroupUser>()

    internal var filterText = ""

    /**
     * Seeded with -1, so a new subscriber receives that value at once, before any scroll is
     * reported.
     */
    private val pageRequests: BehaviorSubject<Int> = BehaviorSubject.create(-1)
    internal val refreshSubject = PublishSubject.create<Int>()
    private val loadingSubject = PublishSubject.create<Boolean>()

    internal val pageSize: Int
    internal val loadThreshold: Int
    internal val minFilterLength: Int

    init {
        componentsProvider.groupOwnerUsers.injectPresenter(this)
        pageSize = configProvider.getInt(ConfigValues.groupUsersPageSize)
        // Example: a page size of 20 and a threshold factor of 0.75 give 15 after rounding.
        loadThreshold =
                Math.round(pageSize * configProvider.getFloat(ConfigValues.groupUsersScrollThreshold))
        minFilterLength = configProvider.getInt(ConfigValues.groupUsersFilterMinLength)
    }

    /**
     * The list reports its last visible position here; ScrollLoadTrigger asks for the next page.
     */
    fun onScrolled(lastVisiblePosition: Int) {
        pageRequests.onNext(lastVisiblePosition)
    }

    fun startLoading() {
        loadingSubject.onNext(true)
    }

    fun selectUser(user: AddedUsersItemView) {
        view.openFriendProfile(user.friendId)
    }

    fun rejectUser(user: AddedUsersItemView) {
        view.showLoading()
        // A new rejection cancels any earlier one still in flight, so only the latest result
        // reaches RemoveUserConsumer.
        removeSubscription?.unsubscribe()
        removeSubscription = groupsService.updateRequestStatus(user.id, "rejected")
                .subscribe(
                        RemoveUserConsumer(this, user),
                        ErrorConsumer(this)
                )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribe()
        view.setFilterMinLength(minFilterLength)
        view.showLoading()
        // This is the first load trigger; combined with the empty starting filter, it produces the
        // first page request.
        loadingSubject.onNext(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadSubscription?.unsubscribe()
        debounceSubscription?.unsubscribe()
        filterSubscription?.unsubscribe()
        removeSubscription?.unsubscribe()
    }

    private fun subscribe() {
        // On a failed page, the loader resets loading, shows the error and substitutes an empty
        // page that carries the error, so the pipeline keeps running.
        val loader = UserLoader(
            presenter = this,
            onError = { error ->
                loading = false
                view.hideLoading()
                view.showError(error)
                Observable.just(Pair(emptyList(), Error(error)))
            }
        )

        // Two sources merge into page requests: filter text combined with load triggers, and
        // refresh emissions mapped to a filter and index pair. startWith("") lets combineLatest
        // emit before anything is typed. flatMap turns each request into a service call, so
        // several calls can be in flight at once.
        loadSubscription = Observable.merge(
            Observable.combineLatest(
                view.filterChanges
                    .startWith("")
                    .map(TrimFilterMapper)
                    .distinctUntilChanged(),
                loadingSubject,
                FilterPassThrough
            )
                .doOnNext(FilterSearchConsumer(this))
                .filter(MinLengthPredicate(this))
                .doOnNext(FilterValueConsumer(this))
                .map(FilterPairMapper),
            refreshSubject
                .map(FilterWithIndexMapper(this))
        )
            .flatMap(loader::loadPage)
            .doOnNext(UserAppender(this)::appendUsers)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UsersLoadedConsumer(
                    this
                ),
                FilterErrorConsumer(this)
            )

        // Scroll positions are debounced by 100 ms, folded by LastPositionReducer starting from 0,
        // and passed to ScrollLoadTrigger only when the folded value changes.
        debounceSubscription = pageRequests
            .asObservable()
            .debounce(
                100,
                TimeUnit.MILLISECONDS
            )
            .scan(
                0,
                LastPositionReducer(this)
            )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ScrollLoadTrigger(this))
    }

    internal fun showUsers(usersList: List<GroupUser>, error: Error?, filter: String?, refresh: Boolean) {
        if (error != null) {
            view.showUsers(ListContent(emptyList(), error, ContentStatus.error, false))
        } else {
            // Cancels any earlier mapping still running, so an older page that maps slowly cannot
            // overwrite a newer one.
            filterSubscription?.unsubscribe()
            // Row models are built on the computation scheduler and delivered to StatePublisher on
            // the main thread.
            filterSubscription = Observable.from(usersList)
                .map(
                    UserViewMapper(filter)::toUserView
                )
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    StatePublisher(
                        this,
                        filter,
                        refresh
                    )
                )
        }
    }
}
