/*
 * Holds the in-memory friend set, loads it from the repository, filters it by the search text and
 * turns each match into a FriendItemView with an optional highlight. onStart opens three streams:
 * the debounced search query, new-friend events from the EventBus that fetch and merge one friend,
 * and a full reload. Every path ends in applyFilter, which hands the rows to FriendListSubscriber.
 * The filter field is shared between the query stream and applyFilter. onStop cancels all the
 * streams, which also unregisters the EventBus listener.
 */
package com.lordeza.android.ui.friend.list

import android.net.Uri
import android.os.Bundle
import app.friends.FriendRepository
import app.model.Friend
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.fcm.events.FriendNewEvent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.TextHighlight
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FriendsPresenter(
        private val componentsProvider: AppComponent,
        val view: FriendListView
) : BasePresenter() {

    @Inject
    internal lateinit var mFriendsService: FriendRepository
    @Inject
    internal lateinit var eventBus: EventBus

    private var filter: String = ""
    private val friends = LinkedHashSet<Friend>()
    private var loadSubscription: rx.Subscription? = null
    private var friendsSubscription: rx.Subscription? = null
    private var refreshSubscription: rx.Subscription? = null
    private var filterSubscription: rx.Subscription? = null

    init {
        // The @Inject fields stay uninitialised until this runs, so injection happens in the
        // constructor.
        componentsProvider.friendAdapter.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view.showLoading()
    }

    override fun onStart() {
        super.onStart()
        // filter is set before the debounce, so a reload or event landing inside the window
        // already uses the new text. Typing "an" then "ann" within 500 ms runs applyFilter once,
        // for "ann".
        filterSubscription = view.searchQuery
                .map(QueryTrimmer)
                .doOnNext { filter = it }
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { applyFilter(this.friends) }
        // Each event fetches that friend and adds it to a new set (friends + it), leaving the
        // stored set untouched until onNext. An error ends this stream, so no further events
        // arrive until the next onStart.
        refreshSubscription = observeFriendEvents(eventBus)
                .flatMap {
                    mFriendsService.getFriendInfo(it.friendId)
                }
                .map {
                    friends + it
                }
                .map(SortFriendsMapper)
                .subscribe({
                    friends.clear()
                    friends.addAll(it)
                    applyFilter(friends)
                }, {
                    view.showError(it)
                })
        // Runs on every start, so coming back to the screen refetches the list.
        reloadFriends()
    }

    override fun onStop() {
        super.onStop()
        filterSubscription?.unsubscribe()
        loadSubscription?.unsubscribe()
        friendsSubscription?.unsubscribe()
        refreshSubscription?.unsubscribe()
    }

    fun refresh() {
        reloadFriends()
    }

    fun onFriendClicked(friendItemView: FriendItemView) {
        view.showMessage(friendItemView.friendId)
    }

    private fun reloadFriends() {
        // Cancelling first stops an older response from overwriting a newer one.
        friendsSubscription?.unsubscribe()
        friendsSubscription = mFriendsService.getNearbyFriendList()
                .subscribe({
                    friends.clear()
                    friends.addAll(it)
                    applyFilter(this.friends)
                },
                        {
                            view.showError(it)
                            // Without this, a failed first load would leave the loading view
                            // covering the content.
                            view.hideLoading()
                        })
    }

    private fun applyFilter(collection: Collection<Friend>) {
        // Only the latest filter pass may deliver rows.
        loadSubscription?.unsubscribe()
        // sortedBy builds a new list now, on the calling thread, before the work moves to io.
        loadSubscription = rx.Observable.from(collection.sortedBy { it.firstName })
                .filter {
                    // The match is a case-insensitive substring of firstName or lastName; a null
                    // lastName never matches.
                    filter.isEmpty()
                            || it.firstName.contains(filter, true)
                            || it.lastName?.contains(filter, true) == true
                }
                .map { friend ->
                    val name = "${friend.firstName} ${friend.lastName ?: ""}"
                    val photoUri = friend.avatarUrl?.let { Uri.parse(it) }
                    if (filter.isEmpty()) {
                        FriendItemView(friend.id, name, null, photoUri)
                    } else {
                        // The highlight is an offset into the joined name. For filter "lee" on
                        // "Ann Lee" it is index 4 with length 3. It cannot be -1, because the
                        // filter above kept only names containing the text.
                        val indexOfHighlight = name.indexOf(filter, ignoreCase = true)
                        FriendItemView(friend.id, name, TextHighlight(indexOfHighlight, filter.length), photoUri)
                    }
                }
                .toList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FriendListSubscriber(this))
    }

    private fun observeFriendEvents(eventBus: EventBus): rx.Observable<FriendNewEvent> {
        val publisher = rx.subjects.PublishSubject.create<FriendNewEvent>()
        val listener = FcmEventListener(publisher)

        // The listener is registered on the bus only while the refresh stream is subscribed, from
        // onStart to onStop.
        return publisher
                .doOnSubscribe { eventBus.register(listener) }
                .doOnUnsubscribe { eventBus.unregister(listener) }
    }


    class FcmEventListener(private val publisher: rx.subjects.PublishSubject<FriendNewEvent>) {

        @Subscribe
        fun onNewMessageEvent(event: FriendNewEvent) {
            publisher.onNext(event)
        }
    }
}
