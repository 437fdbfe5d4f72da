/*
 * Assigns the FriendRepository straight to the presenter's friendService field, which therefore
 * must be package-visible.
 */
package com.lordeza.android.ui.friend.list.view;

import app.friends.FriendRepository;

public final class ListPresenterMembersInjector {
  public static void injectPresenter(FriendViewPresenter instance, FriendRepository friendService) {
    instance.friendService = friendService;
  }
}
