/*
 * Assigns eleven collaborators to a NotificationEventHandler, each from its own provider: a
 * logger, a NotificationManager2, four view-info objects, four repositories or services and an
 * EventBus. injectMembers fetches all of them in one pass, while each static setter writes a
 * single field so one dependency can be supplied or replaced without providers. The handler's
 * fields must be visible to this package, since every member writes them directly.
 */
package app.di.providers;

import app.di.account.SubjectRepository;
import app.di.config.Logger;
import app.friends.FriendRepository;
import app.di.location.GroupService;
import app.di.session2.MessageRepository;

import com.lordeza.android.ui.chat.TextHolder;
import com.lordeza.android.ui.friend.FriendsViewInfo;
import com.lordeza.android.ui.group.UIGroupViewInfo;
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NotificationEventHandlerInjector implements MembersInjector<NotificationEventHandler> {
  private final Provider<Logger> logProvider;

  /**
   * Supplies the NotificationManager2 written to the handler's uiNotificationManager field.
   */
  private final Provider<NotificationManager2> notificationManagerProvider;

  private final Provider<TextHolder> chatViewInfoProvider;

  private final Provider<FriendsViewInfo> friendsViewInfoProvider;

  /**
   * Supplies a GroupViewInfoProvider object itself, not a provider of one; it lands in
   * uiGroupOwnerViewInfoProvider.
   */
  private final Provider<GroupViewInfoProvider> groupOwnerViewInfoProvider;

  private final Provider<UIGroupViewInfo> groupsViewInfoProvider;

  private final Provider<SubjectRepository> subjectsServiceProvider;

  private final Provider<MessageRepository> messagesServiceProvider;

  private final Provider<FriendRepository> friendServiceProvider;

  private final Provider<GroupService> groupsServiceProvider;

  private final Provider<EventBus> notificationEventBusProvider;

  /**
   * Only stores the providers; nothing is fetched from them until injectMembers runs.
   */
  public NotificationEventHandlerInjector(
      Provider<Logger> logProvider,
      Provider<NotificationManager2> notificationManagerProvider,
      Provider<TextHolder> chatViewInfoProvider,
      Provider<FriendsViewInfo> friendsViewInfoProvider,
      Provider<GroupViewInfoProvider> groupOwnerViewInfoProvider,
      Provider<UIGroupViewInfo> groupsViewInfoProvider,
      Provider<SubjectRepository> subjectsServiceProvider,
      Provider<MessageRepository> messagesServiceProvider,
      Provider<FriendRepository> friendServiceProvider,
      Provider<GroupService> groupsServiceProvider,
      Provider<EventBus> notificationEventBusProvider) {
    this.logProvider = logProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.chatViewInfoProvider = chatViewInfoProvider;
    this.friendsViewInfoProvider = friendsViewInfoProvider;
    this.groupOwnerViewInfoProvider = groupOwnerViewInfoProvider;
    this.groupsViewInfoProvider = groupsViewInfoProvider;
    this.subjectsServiceProvider = subjectsServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.friendServiceProvider = friendServiceProvider;
    this.groupsServiceProvider = groupsServiceProvider;
    this.notificationEventBusProvider = notificationEventBusProvider;
  }

  /**
   * Calls each provider's get once per injected instance, in field order, and writes the result
   * straight into the field with no null check, so a provider yielding null leaves that field
   * null.
   */
  @Override
  public void injectMembers(NotificationEventHandler instance) {
    // An exception from any provider ends the pass, leaving the later fields unset.
    instance.log = logProvider.get();
    // The NotificationManager2 goes into uiNotificationManager, not a field named
    // notificationManager.
    instance.uiNotificationManager = notificationManagerProvider.get();
    instance.uiChatViewInfoProvider = chatViewInfoProvider.get();
    instance.uiFriendsViewInfoProvider = friendsViewInfoProvider.get();
    instance.uiGroupOwnerViewInfoProvider = groupOwnerViewInfoProvider.get();
    instance.uiGroupsViewInfoProvider = groupsViewInfoProvider.get();
    // The four repository and service dependencies follow the UI ones and use the m-prefixed
    // fields.
    instance.mSubjectsService = subjectsServiceProvider.get();
    instance.mMessagesService = messagesServiceProvider.get();
    instance.mFriendService = friendServiceProvider.get();
    instance.mGroupsService = groupsServiceProvider.get();
    instance.notificationEventBus = notificationEventBusProvider.get();
  }

  /**
   * Sets only the log field; like every setter here it leaves the other ten fields as they were.
   */
  public static void setLog(NotificationEventHandler instance, Logger log) {
    instance.log = log;
  }

  public static void setNotificationManager(NotificationEventHandler instance, NotificationManager2 notificationManager) {
    instance.uiNotificationManager = notificationManager;
  }

  /**
   * The parameter named chatViewInfoProvider is a TextHolder, stored in uiChatViewInfoProvider.
   */
  public static void setChatViewInfoProvider(NotificationEventHandler instance, TextHolder chatViewInfoProvider) {
    instance.uiChatViewInfoProvider = chatViewInfoProvider;
  }

  public static void setFriendsViewInfoProvider(NotificationEventHandler instance, FriendsViewInfo friendsViewInfoProvider) {
    instance.uiFriendsViewInfoProvider = friendsViewInfoProvider;
  }

  public static void setGroupOwnerViewInfoProvider(NotificationEventHandler instance, GroupViewInfoProvider groupOwnerViewInfoProvider) {
    instance.uiGroupOwnerViewInfoProvider = groupOwnerViewInfoProvider;
  }

  public static void setGroupsViewInfoProvider(NotificationEventHandler instance, UIGroupViewInfo groupsViewInfoProvider) {
    instance.uiGroupsViewInfoProvider = groupsViewInfoProvider;
  }

  public static void setSubjectsService(NotificationEventHandler instance, SubjectRepository subjectsService) {
    instance.mSubjectsService = subjectsService;
  }

  public static void setMessagesService(NotificationEventHandler instance, MessageRepository messagesService) {
    instance.mMessagesService = messagesService;
  }

  public static void setFriendService(NotificationEventHandler instance, FriendRepository friendService) {
    instance.mFriendService = friendService;
  }

  public static void setGroupsService(NotificationEventHandler instance, GroupService groupsService) {
    instance.mGroupsService = groupsService;
  }

  public static void setNotificationEventBus(NotificationEventHandler instance, EventBus notificationEventBus) {
    instance.notificationEventBus = notificationEventBus;
  }
}
