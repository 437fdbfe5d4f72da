/*
 * Writes the FriendRepository directly into FriendRequestPresenter.friendService, so that field
 * cannot be private.
 */
package com.lordeza.android.ui.friend.request.view;

import app.friends.FriendRepository;

public final class RequestPresenterMembersInjector {
  public static void injectPresenter(FriendRequestPresenter instance,
      FriendRepository friendService) {
    instance.friendService = friendService;
  }
}
