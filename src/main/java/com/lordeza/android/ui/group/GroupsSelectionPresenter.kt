/*
 * Drives the group selection screen through two Rx streams. The search stream loads pages of
 * groups for the current query into groups. The scroll stream asks for the next page when the user
 * nears the list's end. loadGroups turns groups into rows, marking the ones in selectedGroups as
 * selected. Query changes and reloads restart from offset 0, while refreshSubject carries the
 * offset of the next page. isEndReached and isLoading gate paging and are updated by the consumer
 * classes.
 */
package com.lordeza.android.ui.group

import android.content.Context
import android.os.Bundle
import app.auth2.AuthRepository
import app.di.config.Logger
import app.di.location.GroupService
import app.di.messaging.UserStorage
import app.di.session.ConfigValues
import app.model.Group
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.Quadruple
import com.lordeza.android.ui.common.TextHighlight
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * selectedGroups is modified in place, so whoever passed the set sees every selection change.
 */
class GroupsSelectionPresenter(
    context: Context, val view: GroupsView,
    private val selectedGroups: HashSet<Group>
) : BasePresenter() {

    @Inject lateinit var configProvider: ConfigValues
    @Inject lateinit var groupsService: GroupService
    @Inject lateinit var authService: AuthRepository
    @Inject lateinit var userStorage: UserStorage
    @Inject lateinit var eventTracker: Logger

    /**
     * True after a page came back empty, set by SearchResultConsumer. While it stays true,
     * LoadMoreConsumer requests nothing.
     */
    var isLoading = false
    /**
     * Set before each request so scrolling cannot request again while a page is pending. It is
     * cleared when a result or an error arrives.
     */
    var isEndReached = false

    private var searchSubscription: rx.Subscription? = null
    private var scrollSubscription: rx.Subscription? = null
    private var listSubscription: rx.Subscription? = null

    var query = ""
    val groups = ArrayList<Group>()

    /**
     * Seeded with -1, which the scan seed of 0 and LoadMoreConsumer's position > 0 check both
     * ignore.
     */
    private var scrollPosition = BehaviorSubject.create(-1)
    /**
     * Carries the offset of the next page to fetch, which is groups.size when LoadMoreConsumer
     * emits.
     */
    var refreshSubject = rx.subjects.PublishSubject.create<Int>()
    private var reloadSubject = rx.subjects.PublishSubject.create<Boolean>()

    private val pageSize: Int
    val prefetchDistance: Int
    private val maxGroups: Int
    val selectedGroupsList: ArrayList<Group>
        get() = ArrayList(selectedGroups)
    /**
     * Also true when groups is empty, because containsAll of an empty collection holds.
     */
    private val areAllSelected: Boolean
        get() = selectedGroups.containsAll(groups)

    init {
        (context.applicationContext as AppComponent).credentialRepo.openGroupDetails(this)
        pageSize = configProvider.getInt(ConfigValues.groupsPageSize)
        // Example: pageSize 20 and a threshold of 0.25 give a prefetch distance of 5 rows.
        prefetchDistance =
                (pageSize * configProvider.getFloat(ConfigValues.groupsScrollThreshold)).roundToInt()
        maxGroups = configProvider.getInt(ConfigValues.groupsFilterMinLength)
    }

    /**
     * Replaces the whole selection with the groups now listed, dropping any selection outside
     * them.
     */
    private fun applySelection() {
        selectedGroups.clear()
        selectedGroups.addAll(groups)
    }

    private fun clearSelection() = selectedGroups.clear()

    private fun subscribeStreams() {

        // Service failures become an empty list paired with an Error, so they do not end the
        // search stream.
        val loadNewGroups: (Pair<String, Int>) -> Observable<Pair<List<Group>, Error?>> =
            { (query, offset) ->
                groupsService.listGroups(query.ifEmpty { null }, offset, pageSize)
                    .map { found -> Pair<List<Group>, Error?>(found, null) }
                    .onErrorReturn { emptyList<Group>() to Error(it) }
            }

        // New queries restart the list; refresh requests page on from the given offset. A newer
        // request drops the answer still on its way, so an older query's groups never come in.
        searchSubscription = Observable.merge(
            Observable.combineLatest(view.getQueryObservable().startWith("").map(QueryTrimmer).distinctUntilChanged(), reloadSubject) { query: String, _: Boolean -> query }
                .doOnNext { query: String -> this.query = query }
                .doOnNext { _: String -> groups.clear() }
                .doOnNext { _: String -> isEndReached = true }
                .map { query: String -> query to 0 },
            refreshSubject.map { offset: Int -> query to offset }
        )
            .switchMap { request: Pair<String, Int> ->
                loadNewGroups(request).map { (newGroups, error) ->
                    Quadruple(newGroups, error, query, newGroups.isNotEmpty())
                }
            }
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { (newGroups): Quadruple<List<Group>, Error?, String?, Boolean> -> groups.addAll(newGroups) }
            .subscribe(SearchResultConsumer(this), ErrorConsumer(this))
        // Debounced positions are reduced to the furthest one reached, with repeats dropped, then
        // checked for load-more on the main thread.
        scrollSubscription = scrollPosition.asObservable()
            .debounce(100L, TimeUnit.MILLISECONDS).scan(0, ScrollPositionReducer(this)).distinctUntilChanged()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(LoadMoreConsumer(this))
    }

    /**
     * Feeds the combined query stream, which emits nothing until this has been called once.
     */
    fun requestReload() = reloadSubject.onNext(true)

    /**
     * If every listed group is selected, the whole selection is cleared. Otherwise the selection
     * becomes exactly the listed groups. Either way the rows are then redrawn.
     */
    fun toggleSelectAll() {
        if (areAllSelected) clearSelection() else applySelection()
        loadGroups(groups, error = null, query = query, isLoaded = !isLoading)
    }

    /**
     * The streams must be subscribed before requestReload, or the first reload would be lost. That
     * reload starts the first page at offset 0.
     */
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        subscribeStreams()
        view.showCount(maxGroups)
        view.showProgress()
        requestReload()
    }

    /**
     * Ends all three subscriptions so that no late result reaches the destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchSubscription?.unsubscribe()
        scrollSubscription?.unsubscribe()
        listSubscription?.unsubscribe()
    }

    /**
     * Flips the row's flag, then mirrors it into selectedGroups for the listed group with the same
     * identifier. If no such group is listed, only the row changes.
     */
    fun toggleGroup(item: GroupItemView) {
        item.selected = !item.selected
        val group = groups.firstOrNull { it.identifier == item.id }
        group?.let {
            if (item.selected) selectedGroups.add(it) else selectedGroups.remove(it)
        }
    }

    fun setScrollPosition(position: Int) = scrollPosition.onNext(position)

    /**
     * Builds rows from the given groups off the main thread and shows them on it. When an error is
     * given, an empty error list is shown instead.
     */
    fun loadGroups(groups: List<Group>, error: Error?, query: String?, isLoaded: Boolean) {

        if (error != null) {
            view.showGroups(ListContent(emptyList(), error, ListContent.ContentStatus.error, false))
        } else {
            // The user and credentials are read once per call, not once per group.
            val currentUser = userStorage.read()
            val authorized = authService.hasCredentials()
            // Cancels the previous mapping so an older, slower render cannot overwrite this one.
            listSubscription?.unsubscribe()
            // isFollowed is true for followed groups, and also for the user's own groups when
            // credentials exist.
            listSubscription = Observable.from(groups).map { group ->
                GroupItemView(
                    id = group.identifier, owner = group.owner.id == currentUser?.id,
                    title = group.title, picture = group.picture,
                    selected = selectedGroups.any { it.identifier == group.identifier },
                    isFollowed = group.followed || authorized && group.owner.id == currentUser?.id,
                    kind = group.kind, status = group.requestedStatus,
                    titleHighlight = query?.takeIf { it.isNotEmpty() }?.let {
                        // The start is -1 when the title does not contain the query.
                        TextHighlight(group.title.indexOf(it, ignoreCase = true), it.length)
                    },
                    showFollowed = authorized
                )
            }.toList().subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { items ->
                    view.run {
                        showGroups(
                            ListContent(
                                items, null,
                                if (!query.isNullOrEmpty()) ListContent.ContentStatus.filtered else ListContent.ContentStatus.loaded,
                                isLoaded
                            )
                        )
                    }
                }
        }
    }

    /**
     * Sends the view to the groups screen when credentials exist, and to the login screen
     * otherwise.
     */
    fun updateAuthState() {
        if (authService.hasCredentials()) view.showGroupsScreen() else view.showLoginScreen()
    }

    companion object {
        private val TAG = GroupsSelectionPresenter::class.java.simpleName
    }
}
