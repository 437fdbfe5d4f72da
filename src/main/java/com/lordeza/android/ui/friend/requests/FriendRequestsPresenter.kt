/*
 * Fetches friend requests, keeps them in an insertion-ordered set and pushes a sorted, filtered,
 * mapped list to the view. observeRequests is fed by full reloads (on start and on
 * pull-to-refresh) and by debounced filter changes. A separate pipeline fetches each request
 * announced on EventBus and hands the merged set to FriendListUpdater. All subscriptions open in
 * onStart and close in onStop.
 */
package com.lordeza.android.ui.friend.requests

import android.os.Bundle
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.fcm.events.FriendRequestNewEvent
import com.lordeza.android.ui.common.BasePresenter
import app.friends.FriendRepository
import app.model.FriendRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class FriendRequestsPresenter(
    private val componentsProvider: AppComponent,
    val view: FriendSearchView
) : BasePresenter() {

    private var refreshSubscription: Subscription? = null
    private var eventSubscription: Subscription? = null
    private var filterSubscription: Subscription? = null
    private var collectionSubscription: Subscription? = null

    lateinit var mFriendsService: FriendRepository
    lateinit var eventBus: EventBus

    /**
     * Updated before the debounce, so it already holds the latest trimmed text while an emission
     * is pending; the presenter itself is passed to the filter and mappers.
     */
    internal var filterValue = ""

    /**
     * Drops duplicates by equality and keeps insertion order; display order comes from
     * ItemComparator.
     */
    internal val requests: LinkedHashSet<FriendRequest> = LinkedHashSet()

    init {
        // Fills the lateinit fields; touching them before this point throws
        // UninitializedPropertyAccessException.
        componentsProvider.friendAdapter.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading stays visible until the fetch started in onStart delivers a result or an error.
        view.showLoading()
    }

    override fun onStart() {
        super.onStart()

        // Typing "ab" then "abc" within 500 ms emits only "abc", and each emission re-runs the
        // pipeline over the cached requests without a network call.
        filterSubscription = view.getQueryChanges()
            .map { it.trim() }
            .doOnNext { filterValue = it }
            .debounce(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                observeRequests(requests)
            }

        // `requests + it` builds a new set rather than changing requests.
        eventSubscription = observeEvents(eventBus)
            .flatMap { mFriendsService.getFriendRequest(it.requestId) }
            .map { requests + it }
            .map(FriendSetMapper)
            .subscribe(FriendListUpdater(this))

        // Runs last so the initial load starts once the other pipelines are set up.
        subscribeToFriendRequests()
    }

    override fun onStop() {
        super.onStop()

        filterSubscription?.unsubscribe()
        collectionSubscription?.unsubscribe()
        refreshSubscription?.unsubscribe()
        // Unsubscribing also triggers doOnUnsubscribe, which unregisters from EventBus.
        eventSubscription?.unsubscribe()
    }

    fun reloadRequests() {
        subscribeToFriendRequests()
    }

    fun onRequestItemClicked(requestItemView: RequestItemView) {
        view.setQuery(requestItemView.friendId)
    }

    private fun subscribeToFriendRequests() {
        // Cancels any load still in flight so an older response cannot overwrite a newer one.
        refreshSubscription?.unsubscribe()
        refreshSubscription = mFriendsService.getNearbyFriends()
            .subscribe({ list ->
                requests.clear()
                // Replaces the contents entirely; an empty response yields an empty list in the
                // view.
                requests.addAll(list)

                observeRequests(requests)
            }) { e ->
                view.showError(e)
                // Follows showError to hide the loading view when the first load fails.
                view.showContent()
            }
    }

    internal fun observeRequests(collection: Collection<FriendRequest>) {
        // Cancels the previous run so only the latest result reaches the view; sortedWith copies
        // the collection at call time.
        collectionSubscription?.unsubscribe()
        collectionSubscription = Observable.from(collection.sortedWith(ItemComparator()))
            .filter(FriendSearchFilter(this))
            .map(FriendItemMapper(this))
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FriendResultsConsumer(this))
    }

    private fun observeEvents(eventBus: EventBus): Observable<FriendRequestNewEvent> {
        // The PublishSubject bridges EventBus callbacks into Rx; registration follows the
        // subscription's lifetime, and it replays nothing posted before.
        val publisher = PublishSubject.create<FriendRequestNewEvent>()
        val subscriber = EventSubscriber(publisher)
        return publisher
            .doOnSubscribe { eventBus.register(subscriber) }
            .doOnUnsubscribe { eventBus.unregister(subscriber) }
    }

    class EventSubscriber(private val publisher: PublishSubject<FriendRequestNewEvent>) {

        @Subscribe
        fun onNewMessageEvent(event: FriendRequestNewEvent) {
            publisher.onNext(event)
        }
    }
}
