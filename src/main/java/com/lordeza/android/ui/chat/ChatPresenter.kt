/*
 * Drives the chat screen of one subject. It loads the subject, the messages (a timed refresh,
 * older pages, pushed events and just-sent messages) and the current user, and it checks that user
 * before a send or a profile opening. A subject id given to the constructor is resolved in
 * onCreate, while a given Subject is pushed into subjectStream at once. Each onStart merges the
 * four message sources into one stream and joins it with the user, and onStop tears that stream
 * down; the subject lookup lives from onCreate to onDestroy. Sending, attaching and opening a
 * profile share sendSubscription, so starting one cancels any of them still pending.
 */
package com.lordeza.android.ui.chat

import android.net.Uri
import android.text.format.DateUtils
import app.auth2.AuthRepository
import app.clock.Clock
import app.di.account.SubjectRepository
import app.di.config.Logger
import app.di.messaging.UserRepository
import app.di.providers.NotificationManager2
import app.di.session.ConfigValues
import app.di.session.context.UnsentMessageStore
import app.di.session2.MessageError
import app.di.session2.MessageRepository
import app.error.RequestError
import app.model.Message
import app.model.Subject
import app.model.User
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.fcm.events.MessageNewEvent
import com.lordeza.android.ui.common.BasePresenter
import com.lordeza.android.ui.common.ErrorHandlingTransformer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Presenter of a subject's chat: loads the subject and its messages (first page, refresh, older
 * pages and pushed ones), sends text and asks the view for the attach screen.
 */
class ChatPresenter private constructor(appComponent: AppComponent, val view: ChatView) : BasePresenter() {

    /**
     * These lateinit services are set by appComponent.chatAdapter.inject in init, so they are
     * ready before any lifecycle callback runs.
     */
    lateinit var userService: UserRepository
    lateinit var authService: AuthRepository
    lateinit var subjectService: SubjectRepository
    lateinit var messagesService: MessageRepository
    lateinit var unsentMessagesStore: UnsentMessageStore
    lateinit var viewInfoProvider: TextHolder
    lateinit var dateTimeService: Clock
    lateinit var configProvider: ConfigValues
    lateinit var eventBus: EventBus
    lateinit var log: Logger
    lateinit var notificationManager: NotificationManager2

    internal val TAG = ChatPresenter::class.java.simpleName
    internal val chatView: ChatView get() = view
    /**
     * As a BehaviorSubject it replays the latest subject to every new subscriber, so the bindings
     * made again in each onStart get the subject without reloading it; the subject property reads
     * its current value.
     */
    val subjectStream: BehaviorSubject<Subject> = BehaviorSubject.create()
    /**
     * Each message emitted here enters the list stream as the sent source built in onStart.
     */
    val newMessagesSubject: PublishSubject<Message> = PublishSubject.create()
    /**
     * onMessagesScrolled uses its size as the offset of the next older page, and openUserProfile
     * finds messages in it by id.
     */
    val messages = ArrayList<Message>()
    val errorHandler = Action1<Throwable>(MessagesLoadErrorHandler(this))
    var me: User? = null
    /**
     * Holds the text being sent, copied from messageText once the user passes isAllowed, because
     * the input field is cleared at that same moment.
     */
    var pendingText = ""
    /**
     * Read from config in each onStart and scaled by the scroll threshold in onMessagesScrolled.
     */
    var initialPageSize = 0
    var endReached = false
    /**
     * Set when an older page is requested and cleared in displayMessages, so a scroll does not
     * request the same page twice.
     */
    var loadingMore = false
    private var messageText = ""
    private var subjectId: String? = null
    /**
     * Emits the offset of each older page request, which is the number of messages loaded at that
     * time.
     */
    private val pages = PublishSubject.create<Int>()
    private val messageEvents = PublishSubject.create<MessageNewEvent>()
    /**
     * Fed by EventBus only while the pushed-message stream of onStart is subscribed, because
     * registering and unregistering are tied to that stream.
     */
    private val messageEventSubscriber = MessageEventSubscriber(messageEvents)
    /**
     * Replaced in each onStart because an unsubscribed CompositeSubscription at once unsubscribes
     * anything added to it later.
     */
    private var subscriptions = CompositeSubscription()
    private var sendSubscription: Subscription? = null
    private var subjectSubscription: Subscription? = null

    init {
        // Must run before any service field is read, since every field above is lateinit.
        appComponent.chatAdapter.inject(this)
    }

    constructor(appComponent: AppComponent, view: ChatView, subjectId: String?) : this(appComponent, view) {
        // This id is only used by onCreate, which turns it into a Subject.
        this.subjectId = subjectId
    }

    constructor(appComponent: AppComponent, view: ChatView, subject: Subject) : this(appComponent, view) {
        // subjectId stays null here, so onCreate loads nothing.
        subjectStream.onNext(subject)
    }

    /**
     * The subject once it is known.
     */
    val subject: Subject? get() = subjectStream.value

    override fun onCreate(savedState: android.os.Bundle?) {
        super.onCreate(savedState)
        // Nothing to look up when the presenter was built with a Subject.
        val id = subjectId ?: return
        // The lookup is kept until onDestroy rather than onStop, so a stop and start does not
        // fetch the subject again.
        subjectSubscription = Observable.just(id).flatMap(SubjectIdToSubjectMapper(this))
            .subscribe(SubjectUpdateHandler(this), SubjectLoadErrorHandler(this))
    }

    override fun onStart() {
        super.onStart()
        subscriptions = CompositeSubscription()
        // Read again on every start, so a changed config value applies from the next start.
        initialPageSize = configProvider.getInt(ConfigValues.chatPageSize)
        view.setMessageMaxLength(configProvider.getInt(ConfigValues.chatMessageMaxLength))
        subscriptions.add(subjectStream.subscribe(SubjectUiBinder(this), errorHandler))
        // Mirrors the current subject's id into the shared text holder; onStop sets it back to
        // null.
        subscriptions.add(subjectStream.subscribe { viewInfoProvider.text = it?.id })
        subscriptions.add(view.getActions().subscribe(MessageTextConsumer(this), MessageTextErrorHandler(this)))

        // An initial delay of 0 makes the first load run at once; with an interval of 5000 ms,
        // loads start at 0, 5 s, 10 s and so on, all on the main thread.
        val refresh = Observable.interval(0, configProvider.getLong(ConfigValues.chatUpdateInterval), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .flatMap(ChatMessagesLoader(this)).map(CollectionToPairMapper)
        // Each offset emitted by pages becomes one fetch of older messages, and
        // MessagesLoadedHandler sees every fetched page before it joins the list.
        val older = pages.flatMap(MessagePageFetcher(this)).doOnNext(MessagesLoadedHandler(this)).map(CollectionToPairMapper2)
        // combineLatest pairs each pushed event with the latest subject, so events are held until
        // the subject is known. The EventBus registration exists only while this stream is
        // subscribed, so no events arrive between onStop and the next onStart.
        val pushed = Observable.combineLatest(subjectStream, messageEvents
            .doOnSubscribe(RegisterSubscriberAction(eventBus, messageEventSubscriber))
            .doOnUnsubscribe(UnregisterSubscriberAction(eventBus, messageEventSubscriber)), ChatEventPairer)
            .filter(SameChatFilter).map(SecondValueExtractor).flatMap(MessageByIdFetcher(this)).map(SingleMessageMapper)
        val sent = newMessagesSubject.map(MessageToListMapper)
        // Loaded once per start. A failure goes to errorHandler and ends this stream empty, so
        // combineLatest below then completes without ever emitting a list.
        val user = userService.loadUser().take(1).doOnNext(UserUpdateConsumer(this)).compose(ErrorHandlingTransformer(errorHandler))
        // All four sources emit a collection with a flag. Each merged emission is mapped and
        // stored, then combined with the loaded user and handed to MessageListConsumer.
        subscriptions.add(Observable.combineLatest(
            Observable.merge<Pair<Collection<Message>, Boolean>>(refresh, older, pushed, sent)
                .map(ChatMessageListMapper(this)).doOnNext(ChatMessageListUpdater(this)),
            user, MessageUserCombiner(this))
            .subscribe(MessageListConsumer(this), errorHandler))
    }

    override fun onStop() {
        // Cleared before unsubscribing, so no subject id stays in the holder while the screen is
        // stopped.
        viewInfoProvider.text = null
        subscriptions.unsubscribe()
        // A send still in flight is cancelled as well, so its handlers never touch a stopped view.
        sendSubscription?.unsubscribe()
        super.onStop()
    }

    override fun onDestroy() {
        subjectSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Keeps the typed text and saves it as the subject's draft.
     */
    fun setMessageText(text: String) {
        messageText = text
        // The draft is stored only when the subject is known; before that the text is kept in
        // memory alone.
        subject?.let { unsentMessagesStore.setMessage(it.id, text) }
    }

    fun sendTypedMessage() {
        // An empty input sends nothing and leaves any earlier send running.
        if (messageText.isEmpty()) return
        // Cancels an earlier send, attach or profile request that is still pending.
        sendSubscription?.unsubscribe()
        // isAllowed shows the view why an anonymous or unconfirmed user is refused. A refused user
        // is filtered out, so the input is cleared only for a send that goes ahead.
        val sender = userService.loadUser().take(1).doOnNext(UserUpdateConsumer(this))
            .filter { isAllowed(it, ChatView.ChatAction.SEND_MESSAGE) }
            .doOnNext {
                pendingText = messageText
                view.showSending()
                view.setInputText("")
            }
        // zip waits for the first subject and an allowed user. When the user is filtered out,
        // nothing is sent and the stream completes.
        sendSubscription = Observable.zip(subjectStream.take(1), sender, UserSubjectPairer)
            .flatMap(PairToMessageMapper(this))
            .subscribe(MessageSentHandler(this), SendFailureHandler(this))
    }

    /**
     * Opens the attach screen for a signed-in, confirmed user.
     */
    fun subscribeToMessages() {
        sendSubscription?.unsubscribe()
        // No isAllowed check runs here; the loaded user goes straight to ImageSendHandler and any
        // load error to SendImageErrorHandler.
        sendSubscription = userService.loadUser().take(1).doOnNext(UserUpdateConsumer(this))
            .subscribe(ImageSendHandler(this), SendImageErrorHandler(this))
    }

    /**
     * Asks for the next older page once the list is scrolled within the threshold of its end.
     */
    fun onMessagesScrolled(lastVisible: Int, total: Int) {
        // Example: a page size of 20 and a threshold of 0.25 give round(5.0) = 5. With 40 rows,
        // lastVisible 34 returns early and 35 requests a page.
        val threshold = Math.round(initialPageSize * configProvider.getFloat(ConfigValues.chatScrollThreshold))
        if (loadingMore || endReached || lastVisible < total - threshold) return
        loadingMore = true
        view.showLoadingMessages()
        // The offset equals the count of messages already held, so the next page starts right
        // after them.
        pages.onNext(messages.size)
    }

    fun updateTitle() {
        view.setTitle2(subject?.description)
    }

    fun copyMessage(message: MessageViewItem) {
        // The message text goes to the view's showMessageSender, followed by the copied notice.
        view.showMessageSender(message.text)
        view.showCopiedToClipboard()
    }

    /** The sender whose profile was asked for last, opened again once a visitor has signed in. */
    private var profileItem: MessageViewItem? = null

    /**
     * Returns null and does nothing when no profile has been asked for yet.
     */
    fun resumeUserProfile() = profileItem?.let { openUserProfile(it) }

    fun openUserProfile(item: MessageViewItem) {
        // Saved before any check, so resumeUserProfile can retry even when this attempt is refused
        // or returns early.
        profileItem = item
        // The call stops silently when the item is not among the loaded messages or the subject is
        // not yet known.
        val message = messages.firstOrNull { it.id == item.id } ?: return
        val subjectId = subject?.id ?: return
        sendSubscription?.unsubscribe()
        sendSubscription = userService.loadUser().take(1).doOnNext(UserUpdateConsumer(this))
            .filter { isAllowed(it, ChatView.ChatAction.OPEN_USER_PROFILE) }
            .subscribe({ view.showUserProfile(message.sendBy, subjectId, message.id) }, { log.error(TAG, "Fail to load user", it) })
    }

    private fun isAllowed(user: User, action: ChatView.ChatAction): Boolean {
        // A missing credential or an anonymous user counts as a failed action and gets
        // showFailedAction.
        if (!authService.hasCredentials() || user.isAnonymous) {
            view.showFailedAction(action)
            return false
        }
        // A null isConfirmed counts as unconfirmed, the same as false.
        if (user.isConfirmed != true) {
            view.showRequiredAction(action)
            return false
        }
        return true
    }

    fun displayMessages(items: List<MessageViewItem>, resetScroll: Boolean) {
        // Clearing the flag lets the next scroll near the end request another page.
        loadingMore = false
        view.hideProgress()
        view.showMessages(items, resetScroll)
    }

    fun handleSendError(error: Throwable, action: ChatView.ChatAction) {
        log.error(TAG, "Fail to send message", error)
        // A server refusal for an unconfirmed account asks the user to confirm; every other error
        // is shown as a send failure.
        if (error is RequestError && error.isAccountNotConfirmed()) {
            view.showRequiredAction(action)
        } else {
            view.showError(MessageError("Fail to send message", error))
        }
    }

    /**
     * Own messages and others', with or without a picture, each get their own row type; rows of
     * the same calendar day share a date header.
     */
    fun toChatMessage(message: Message, me: User): MessageViewItem {
        val picture = message.pictureUrl?.let { Uri.parse(it) }
        // Rows are split by owner, the current user or someone else, and by whether the message
        // carries a picture, which gives four row types.
        val from = if (message.sendBy.id == me.id) {
            if (picture != null) MessageSender.ME_WITH_PICTURE else MessageSender.ME
        } else {
            if (picture != null) MessageSender.OTHER_WITH_PICTURE else MessageSender.OTHER
        }
        // One clock reading serves both relative strings, so the row time and the date header
        // agree.
        val now = dateTimeService.now().time
        // Uses the default time zone. The day key is year * 1000 + day of year; for example, day
        // 33 of year Y gives Y*1000+33. It stays unique because day of year never exceeds 366.
        val day = Calendar.getInstance().apply { time = message.date }
        // The first relative string has minute precision for the row, and the last has day
        // precision for the date header. The name skips null parts, so a lone first name has no
        // trailing space.
        return MessageViewItem(
            message.id,
            message.message,
            picture,
            DateUtils.getRelativeTimeSpanString(message.date.time, now, DateUtils.MINUTE_IN_MILLIS).toString(),
            listOfNotNull(message.sendBy.firstName, message.sendBy.lastName).joinToString(" "),
            message.sendBy.avatarUrl?.let { Uri.parse(it) },
            from,
            day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR),
            DateUtils.getRelativeTimeSpanString(message.date.time, now, DateUtils.DAY_IN_MILLIS).toString()
        )
    }

    /**
     * Hands the pushed new-message events of the notification bus to the chat.
     */
    class MessageEventSubscriber(private val events: PublishSubject<MessageNewEvent>) {
        /**
         * With no threadMode given, EventBus calls this on the posting thread; the event is
         * forwarded unchanged into the chat's event subject.
         */
        @Subscribe
        fun onMessageNewEvent(event: MessageNewEvent) {
            events.onNext(event)
        }
    }
}
