package com.lordeza.android.ui.group.user.owner.injection

import android.os.Bundle
import app.di.location.GroupService
import app.di.session.ConfigValues
import app.model.GroupRequest
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.fcm.events.GroupRequestNewEvent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ListContent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The join requests of a group, for its owner: pages with a text filter, accept and reject, and a
 * reload when a push tells of a new request to this group.
 */
class GroupOwnerRequestsPresenter(
    componentsProvider: AppComponent,
    val view: GroupRequestsView,
    val groupId: String
) : BasePresenter() {

    lateinit var eventBus: EventBus

    lateinit var configProvider: ConfigValues

    lateinit var groupsService: GroupService

    /**
     * True while a page is being fetched; LoadMoreConsumer asks for no page meanwhile.
     */
    internal var searching = false
    /**
     * True once the last page has arrived.
     */
    internal var lastPageLoaded = false
    internal var filter = ""
    internal val requests = ArrayList<GroupRequest>()
    internal val refreshSubject = PublishSubject.create<Int>()
    private val reloadSubject = PublishSubject.create<Boolean>()
    private val scrollPositions = BehaviorSubject.create(-1)
    private var loadSubscription: Subscription? = null
    private var scrollSubscription: Subscription? = null
    private var viewSubscription: Subscription? = null
    private var answerSubscription: Subscription? = null
    internal val initialLimit: Int
    internal val minFilterLength: Int
    private val scrollThreshold: Float

    init {
        componentsProvider.groupUserOwnerView.onPresenterReady(this)
        initialLimit = configProvider.getInt(ConfigValues.groupUsersPageSize)
        scrollThreshold = configProvider.getFloat(ConfigValues.groupUsersScrollThreshold)
        minFilterLength = configProvider.getInt(ConfigValues.groupUsersFilterMinLength)
    }

    /**
     * Number of requests left below the scroll position under which the next page is asked for.
     */
    fun getScaledLimit(): Int = Math.round(initialLimit * scrollThreshold)

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        val loader = GroupRequestLoader(this, ErrorHandler(this))
        loadSubscription = Observable.merge(
            Observable.combineLatest(
                view.filterChanges().startWith("").map(TrimFunction).distinctUntilChanged(),
                reloadSubject,
                FirstArgFunction
            )
                .doOnNext(FilterConsumer(this))
                .filter(FilterValidityFunction(this))
                .doOnNext(FilterResetConsumer(this))
                .map(FilterStringMapper),
            refreshSubject.map(PageFilterMapper(this))
        )
            .flatMap(loader)
            .doOnNext(RequestListConsumer(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ListResultConsumer(this), LoadErrorConsumer(this))
        scrollSubscription = scrollPositions
            .debounce(100, TimeUnit.MILLISECONDS)
            .scan(0, PositionClampFunction(this))
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadMoreConsumer(this))
        view.showProgress()
        reload()
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadSubscription?.unsubscribe()
        scrollSubscription?.unsubscribe()
        viewSubscription?.unsubscribe()
        answerSubscription?.unsubscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupRequestNew(event: GroupRequestNewEvent) {
        if (event.groupId == groupId) {
            reload()
        }
    }

    /**
     * Fetches from the first page again with the current filter.
     */
    fun reload() {
        reloadSubject.onNext(true)
    }

    fun onScrolled(lastVisiblePosition: Int) {
        scrollPositions.onNext(lastVisiblePosition)
    }

    fun accept(item: GroupRequestItemView) = answer(item, "accepted")

    fun reject(item: GroupRequestItemView) = answer(item, "rejected")

    /**
     * On success MemberRemoveConsumer takes the request off the list.
     */
    private fun answer(item: GroupRequestItemView, status: String) {
        view.showProgress()
        answerSubscription?.unsubscribe()
        answerSubscription = groupsService.updateRequestStatus(item.id, status)
            .subscribe(MemberRemoveConsumer(this, item), ErrorConsumer2(this))
    }

    /**
     * An error shows an empty error list; otherwise the requests are mapped to rows off the main
     * thread, from a copy, as later pages add to the list.
     */
    internal fun loadRequests(items: List<GroupRequest>, error: Error?, filter: String?, hasMore: Boolean) {
        if (error != null) {
            view.showItems(ListContent(emptyList(), error, ListContent.ContentStatus.error, false))
        } else {
            viewSubscription?.unsubscribe()
            viewSubscription = Observable.from(ArrayList(items))
                .map(RequestItemMapper(filter))
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewStateConsumer(this, filter, hasMore))
        }
    }
}
