package com.lordeza.android.ui.friend.requests;

import app.friends.FriendRepository;
import org.greenrobot.eventbus.EventBus;

/**
 * Sets fields directly, so mFriendsService and eventBus must stay visible to this package.
 */
public final class ItemMembersInjector {
  public static void injectPresenter(FriendRequestsPresenter instance, FriendRepository friendService) {
    instance.mFriendsService = friendService;
  }

  public static void injectEventBus(FriendRequestsPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
