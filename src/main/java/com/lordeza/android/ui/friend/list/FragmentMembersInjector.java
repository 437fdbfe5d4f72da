package com.lordeza.android.ui.friend.list;

import app.friends.FriendRepository;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class FragmentMembersInjector implements MembersInjector<FriendsPresenter> {

    /**
     * The FriendRepository is stored in friendsService, despite the method name. Neither setter
     * checks for null.
     */
    public static void injectAnalytics(FriendsPresenter instance, FriendRepository analytics) {
        instance.friendsService = analytics;
    }

    public static void injectEventBus(FriendsPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
