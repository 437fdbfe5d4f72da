/*
 * Presenter behind the subjects list, working through a SubjectsView. In onStart it merges
 * location events, a one-shot timer and trimmed title text into one stream for
 * SubjectLoadedObserver, and it listens for subject-update notifications, auth changes and group
 * selections. updateSubjects picks a full load or a text search from searchText; the resulting
 * lists are converted on the io scheduler and delivered on the main thread. Each Rx subscription
 * is held in a field so onStop can cancel it, and a new request of the same kind cancels the
 * previous one.
 */
package com.lordeza.android.ui.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordeza.android.app.AppComponent
import com.lordeza.android.app.R
import app.auth2.AuthRepository
import app.di.session.ConfigValues
import app.clock.Clock
import app.di.config.Logger
import app.di.account.SubjectRepository
import app.di.messaging.UserRepository
import app.model.Subject
import app.model.SubjectSearchResult
import com.lordeza.android.service.fcm.events.SubjectUpdatedEvent
import com.lordeza.android.service.location.LocationEvent
import com.lordeza.android.service.location.LocationReceiveService
import com.lordeza.android.ui.common.BasePresenter
import app.clock.isSameDay
import app.clock.isYesterday
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SubjectPresenter(private val context: Context, private val componentsProvider: AppComponent,
                       val view: SubjectsView) : BasePresenter() {

    companion object {
        /**
         * Log tag shared by the error consumers in this package.
         */
        val TAG: String = SubjectPresenter::class.java.simpleName
    }

    @field:Inject
    internal lateinit var mLocationChangesEventBus: EventBus
    @field:Inject
    internal lateinit var mNotificationEventBus: EventBus
    @field:Inject
    internal lateinit var mConfigProvider: ConfigValues
    @field:Inject
    internal lateinit var mSubjectsService: SubjectRepository
    @field:Inject
    internal lateinit var mUserService: UserRepository
    @field:Inject
    internal lateinit var mDateTimeService: Clock
    @field:Inject
    internal lateinit var mAuthService: AuthRepository
    @field:Inject
    internal lateinit var log: Logger

    /**
     * Tick source for the reload stream; onLocationUpdated pushes null into it as a plain signal.
     */
    private val refreshPublisher = BehaviorSubject.create<Any?>()
    private var loadSubscription: Subscription? = null
    private var searchSubscription: Subscription? = null
    private var locationSubscription: Subscription? = null
    private var notificationSubscription: Subscription? = null
    private var authSubscription: Subscription? = null
    private var connectionSubscription: Subscription? = null
    private var subjectsSubscription: Subscription? = null
    private var userSubscription: Subscription? = null
    private var pendingSubscription: Subscription? = null
    /**
     * Locale-dependent short date format that formatDate uses for dates before yesterday.
     */
    private val mDateFormatter = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)
    /**
     * Read by updateSubjects: empty means load everything, more than two characters means search.
     */
    internal var searchText = ""

    /**
     * Injection goes through the application context's AppComponent rather than
     * componentsProvider; every lateinit field throws on access until this runs.
     */
    init {
        (context.applicationContext as AppComponent).subjectList.inject(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        view.closeScreen()
    }

    /**
     * The reload stream emits 1L at once through startWith, then at most one tick per 3-second
     * quiet period from location pushes or the timer, which fires once after subjUpdateInterval
     * milliseconds. Title text is trimmed and debounced by 500 ms, so typing "abc" quickly
     * produces one emission.
     */
    override fun onStart() {
        super.onStart()
        // Lets onLocationUpdated receive LocationEvent; onStop unregisters, since EventBus throws
        // when the same subscriber is registered twice.
        mLocationChangesEventBus.register(this)
        // Reload on location updates or timer ticks, and on changes of the search text
        locationSubscription = Observable.merge(
                Observable.merge(
                        refreshPublisher,
                        Observable.timer(mConfigProvider.getLong(ConfigValues.subjUpdateInterval), TimeUnit.MILLISECONDS)
                ).debounce(3, TimeUnit.SECONDS),
                view.titleText
                        .map(StringTrimmer)
                        .doOnNext(SubjectPresenterTitleObserver(this))
                        .map(ToCountMapper)
                        .debounce(500, TimeUnit.MILLISECONDS))
                .startWith(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubjectLoadedObserver(this))
        // The stream comes from observeSubjectUpdates, so the bus listener exists only while this
        // subscription is active.
        notificationSubscription = observeSubjectUpdates(mNotificationEventBus)
                .filter(SubjectNonEmptyFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubjectEventObserver(this))
        // startWith(1) makes the observer run once immediately, before any auth change arrives.
        authSubscription = mAuthService.observeAuthChanges().startWith(1).subscribe(SubjectRefreshObserver(this))
        // distinctUntilChanged drops a group selection equal to the previous one.
        connectionSubscription = view.groupSelections.distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookmarkObserver(this))
        // The location service is sent actionStart on every onStart.
        val intent = Intent(context, LocationReceiveService::class.java)
        intent.action = LocationReceiveService.actionStart
        context.startService(intent)
    }

    override fun onStop() {
        super.onStop()
        mLocationChangesEventBus.unregister(this)
        // Safe calls skip subscriptions that were never created.
        loadSubscription?.unsubscribe()
        searchSubscription?.unsubscribe()
        subjectsSubscription?.unsubscribe()
        locationSubscription?.unsubscribe()
        notificationSubscription?.unsubscribe()
        connectionSubscription?.unsubscribe()
        userSubscription?.unsubscribe()
        authSubscription?.unsubscribe()
        pendingSubscription?.unsubscribe()
    }

    val isAuthenticated: Boolean
        get() = mAuthService.hasCredentials()

    fun refresh() {
        updateSubjects()
    }

    fun onCreateClick() {
        if (mAuthService.hasCredentials()) {
            view.showLoading()
        } else {
            view.hideLoading()
        }
    }

    @Subscribe
    fun onLocationUpdated(event: LocationEvent) {
        // The null value only marks a tick; the debounce in onStart folds bursts of location
        // updates into one emission.
        refreshPublisher.onNext(null)
    }

    internal fun loadCurrentUser() {
        // Cancelling first means only the latest user request delivers; its errors are dropped by
        // IgnoreErrorConsumer.
        userSubscription?.unsubscribe()
        userSubscription = mUserService.loadUser()
                .subscribe(UserInfoConsumer(this), IgnoreErrorConsumer)
    }

    private fun loadAllSubjects() {
        // Shares searchSubscription with searchSubjects, so whichever of a full load or a search
        // started last is the only one that delivers.
        searchSubscription?.unsubscribe()
        searchSubscription = mSubjectsService.getSubjects()
                .subscribe(SubjectsConsumer(this), SubjectsErrorConsumer(this))
    }

    private fun searchSubjects() {
        view.closeScreen()
        searchSubscription?.unsubscribe()
        searchSubscription = mSubjectsService.searchSubjects(searchText)
                .subscribe(SearchResultsConsumer(this), SearchErrorConsumer(this))
    }

    /**
     * For example, "" loads all subjects, "abc" searches, and "ab" clears the list and reports a
     * SubjectError.
     */
    internal fun updateSubjects() {
        if (searchText.isEmpty()) {
            loadAllSubjects()
        } else if (searchText.length > 2) {
            searchSubjects()
        } else {
            view.showAvailableGroups(emptyList())
            view.showLoadError(SubjectError())
        }
    }

    /**
     * The listener pushes each bus event into a BehaviorSubject, which replays the latest event to
     * new subscribers; the actions given the bus and the listener run when a subscriber subscribes
     * and when it unsubscribes.
     */
    private fun observeSubjectUpdates(eventBus: EventBus): Observable<SubjectUpdatedEvent> {
        val publisher = BehaviorSubject.create<SubjectUpdatedEvent>()
        val listener = SubjectEventListener(publisher)
        return publisher.doOnUnsubscribe(UnregisterEventBusAction(eventBus, listener))
                .doOnSubscribe(RegisterEventBusAction(eventBus, listener))
    }

    internal fun showSubjects(list: List<Subject>) {
        // showSubjects and showSearchResults share subjectsSubscription, so a newer list cancels a
        // conversion still in progress.
        subjectsSubscription?.unsubscribe()
        // Each Subject is mapped with ToViewItemMapper and then collected into one list, off the
        // main thread.
        subjectsSubscription = Observable.from(list)
                .map(ToViewItemMapper)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubjectDataObserver(this))
    }

    internal fun showSearchResults(list: List<SubjectSearchResult>) {
        subjectsSubscription?.unsubscribe()
        subjectsSubscription = Observable.create(SubjectSearchSubscribe(this, list))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubjectListObserver(this))
    }

    /**
     * For example, a date on the same day as mDateTimeService.now() gives the "today" string, the
     * day before gives "yesterday", and anything else gives the short date.
     */
    internal fun formatDate(date: Date): String {
        val now = mDateTimeService.now()
        if (now.isSameDay(date)) {
            return componentsProvider.resources.getString(R.string.chat__label__date_today)
        } else if (now.isYesterday(date)) {
            return componentsProvider.resources.getString(R.string.chat__label__date_yesterday)
        }
        return mDateFormatter.format(date)
    }

    /**
     * Separate object registered on the EventBus; each SubjectUpdatedEvent it receives is
     * forwarded to the publisher.
     */
    class SubjectEventListener(private val publisher: BehaviorSubject<SubjectUpdatedEvent>) {
        @Subscribe
        fun onSubjectUpdatedEvent(event: SubjectUpdatedEvent) {
            publisher.onNext(event)
        }
    }
}
