/*
 * Static setters that fill a MessageWithAttachmentPresenter's message repository, user repository
 * and logger fields. DaggerChatComponent.injectPresenter calls all three in that order, each with
 * a newly built dependency.
 */
package com.lordeza.android.ui.chat;

import app.di.session2.MessageRepository;
import app.di.config.Logger;
import app.di.messaging.UserRepository;
import dagger.MembersInjector;

public final class ChatMessageMembersInjector {
  public static void injectMessagesService(MessageWithAttachmentPresenter instance, MessageRepository messagesService) {
    instance.mMessagesService = messagesService;
  }

  public static void injectUserService(MessageWithAttachmentPresenter instance, UserRepository userService) {
    instance.mUserService = userService;
  }

  public static void injectLogger(MessageWithAttachmentPresenter instance, Logger logger) {
    instance.log = logger;
  }
}
