/*
 * Static setters that write an AvatarEditPresenter's Context and Logger fields directly; either
 * may be called first.
 */
package com.lordeza.android.ui.chat;

import android.content.Context;
import app.di.config.Logger;
import dagger.MembersInjector;

public final class ChatViewMembersInjector {
  public static void injectContext(AvatarEditPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectLogger(AvatarEditPresenter instance, Logger log) {
    instance.log = log;
  }
}
