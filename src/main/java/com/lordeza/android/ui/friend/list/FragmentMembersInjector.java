package com.lordeza.android.ui.friend.list;

import app.friends.FriendRepository;

import dagger.MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class FragmentMembersInjector {

    /**
     * The FriendRepository is stored in mFriendsService, despite the method name. Neither setter
     * checks for null.
     */
    public static void injectAnalytics(FriendsPresenter instance, FriendRepository analytics) {
        instance.mFriendsService = analytics;
    }

    public static void injectEventBus(FriendsPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
