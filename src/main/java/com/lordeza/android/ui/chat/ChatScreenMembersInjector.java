/*
 * Writes eleven dependencies straight into ChatPresenter fields, from repositories and stores to a
 * clock, an EventBus and a logger, so those fields cannot be private. Because the setters are
 * static and take the presenter as an argument, they work on a presenter constructed anywhere, not
 * only inside a component.
 */
package com.lordeza.android.ui.chat;

import app.auth2.AuthRepository;
import app.di.session2.MessageRepository;
import app.di.session.context.UnsentMessageStore;
import app.di.config.Logger;
import app.di.session.ConfigValues;
import app.di.account.SubjectRepository;
import app.clock.Clock;
import app.di.messaging.UserRepository;
import app.di.providers.NotificationManager2;
import dagger.MembersInjector;
import org.greenrobot.eventbus.EventBus;

/**
 * One static setter per ChatPresenter field. Each overwrites the field with no null check, and
 * none reads another field, so they can run in any order.
 */
public final class ChatScreenMembersInjector {
  public static void injectUserService(ChatPresenter instance, UserRepository userService) {
    instance.userService = userService;
  }

  public static void injectAuthService(ChatPresenter instance, AuthRepository authService) {
    instance.authService = authService;
  }

  public static void injectSubjectService(ChatPresenter instance, SubjectRepository subjectService) {
    instance.subjectService = subjectService;
  }

  public static void injectMessagesService(ChatPresenter instance, MessageRepository messagesService) {
    instance.messagesService = messagesService;
  }

  public static void injectUnsentMessagesStore(ChatPresenter instance, UnsentMessageStore unsentMessagesStore) {
    instance.unsentMessagesStore = unsentMessagesStore;
  }

  /**
   * TextHolder is the type that ChatTextHolderFactory.provideTextHolder returns after its null
   * check, and the only value type here declared in this package.
   */
  public static void injectViewInfoProvider(ChatPresenter instance, TextHolder viewInfoProvider) {
    instance.viewInfoProvider = viewInfoProvider;
  }

  public static void injectDateTimeService(ChatPresenter instance, Clock dateTimeService) {
    instance.dateTimeService = dateTimeService;
  }

  public static void injectConfigProvider(ChatPresenter instance, ConfigValues configProvider) {
    instance.configProvider = configProvider;
  }

  public static void injectEventBus(ChatPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * log is the same field name that AvatarEditPresenter and MessageWithAttachmentPresenter use for
   * their Logger.
   */
  public static void injectLog(ChatPresenter instance, Logger log) {
    instance.log = log;
  }

  public static void injectNotificationManager(ChatPresenter instance, NotificationManager2 notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
