package com.lordeza.android.ui.chat;

import app.di.session2.MessageRepository;
import app.di.config.Logger;
import app.di.messaging.UserRepository;
import dagger.MembersInjector;

/**
 * Writes the three presenter fields directly, without null checks. The fields must stay
 * non-private for these assignments to compile.
 */
public final class ChatMessageMembersInjector implements MembersInjector<ChatPresenter> {
  public static void injectMessagesService(ChatPresenter instance, MessageRepository messagesService) {
    instance.messagesService = messagesService;
  }

  public static void injectUserService(ChatPresenter instance, UserRepository userService) {
    instance.userService = userService;
  }

  public static void injectLogger(ChatPresenter instance, Logger logger) {
    instance.logger = logger;
  }
}
